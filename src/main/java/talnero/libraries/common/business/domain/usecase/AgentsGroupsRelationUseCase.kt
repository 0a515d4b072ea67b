/*
 * Fetches the helpdesk's agents and groups over HTTP from the current user's domain and turns both
 * lists into id-keyed maps. One result is held in memory per instance and returned without a
 * request while the caller asks for the cache.
 */
package talnero.libraries.common.business.domain.usecase

import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.Dispatchers
import talnero.libraries.common.business.data.model.Agent
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.user.data.repository.UserRepository

/**
 * Loads the helpdesk's agents and agent groups (GET /api/_/agents_groups). The last answer is
 * kept and given again while the caller allows the cached one.
 */
class AgentsGroupsRelationUseCase(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) : UseCase<AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams, AgentsGroupsRelationModel>(Dispatchers.IO) {

    data class AgentsGroupsRelationUseCaseParams @JvmOverloads constructor(val useCache: Boolean = true)

    private class GroupResponse(val id: Long, val name: String?, val workspaceId: Long?, val agentIds: List<Long>?)
    private class Response(val agents: List<Agent>?, val groups: List<GroupResponse>?)

    /**
     * Volatile so a result written on one IO thread is seen by calls on others; two calls that
     * both find it empty both fetch, and the later write stays.
     */
    @Volatile
    private var cached: AgentsGroupsRelationModel? = null

    override suspend fun execute(parameters: AgentsGroupsRelationUseCaseParams): AgentsGroupsRelationModel {
        // With useCache false the request is always made and its result replaces the cache.
        cached?.takeIf { parameters.useCache }?.let { return it }
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        val response: Response = httpClient.request(
            HttpMethod.Get, "https://" + user.domain + "/api/_/agents_groups",
            DataUtil.getCommonApiHeaders(user.domain, user.authToken), null, typeInfo<Response>()
        )
        // A null list yields an empty map, and for a repeated id the last entry is kept: agents
        // with ids 5, 7, 5 give two keys, 5 mapping to the second one.
        val model = AgentsGroupsRelationModel(
            response.agents.orEmpty().associateBy { it.id },
            response.groups.orEmpty().associate {
                it.id to AgentsGroupsRelationModel.Group(it.id, it.name, it.workspaceId, it.agentIds.orEmpty())
            }
        )
        cached = model
        return model
    }
}
