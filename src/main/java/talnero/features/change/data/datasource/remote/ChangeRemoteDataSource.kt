/*
 * Calls the helpdesk's change endpoints on the signed-in user's domain and returns the parsed
 * bodies. Every public method goes through call, which looks up the current user on each request.
 * It then builds an https URL from that user's domain and the path, and adds the common headers
 * with the user's auth token. get is the GET form of call, with no body.
 */
package talnero.features.change.data.datasource.remote

import com.google.gson.JsonObject
import com.talnero.helpdesk.data.common.util.DataUtil
import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.TypeInfo
import io.ktor.util.reflect.typeInfo
import talnero.features.change.data.model.MoveWorkspaceChangeParam
import talnero.libraries.httpclient2.HttpClient2
import talnero.libraries.user.data.repository.UserRepository

/** The helpdesk's v2 change API for the signed-in user. */
class ChangeRemoteDataSource(
    private val httpClient: HttpClient2,
    private val userRepository: UserRepository
) {
    /**
     * The bulk move's request body, built from the param's four fields as they are.
     */
    private class MoveBody(val ids: List<Long>, val workspaceId: Long?, val groupId: Long?, val agentId: Long?)

    /**
     * Unwraps the itil_change object nested in the response.
     */
    suspend fun getChangeDetail(changeId: Long): JsonObject =
        get<JsonObject>("/api/_/changes/$changeId").getAsJsonObject("itil_change")

    /**
     * A null id or type is sent as an empty query value: changeId 42 with a null type gives
     * change_id=42&type=.
     */
    suspend fun getChangeFormFields(changeId: Long?, type: String?): JsonObject =
        get("/api/v2/change_form_fields?change_id=${changeId ?: ""}&type=${type ?: ""}")

    suspend fun getChangeTemplateDetail(templateId: Long): JsonObject =
        get<JsonObject>("/api/_/changes/new?template_id=$templateId")

    suspend fun moveWorkspaceChange(param: MoveWorkspaceChangeParam) {
        call<JsonObject>(HttpMethod.Put, "/api/v2/changes/bulk/move_workspace",
            MoveBody(param.changeIds, param.workspaceId, param.groupId, param.agentId), typeInfo<JsonObject>())
    }

    private suspend inline fun <reified T> get(path: String): T = call(HttpMethod.Get, path, null, typeInfo<T>())

    private suspend fun <T> call(method: HttpMethod, path: String, body: Any?, type: TypeInfo): T {
        // Throws before any request is made when nobody is signed in.
        val user = userRepository.getCurrentUser() ?: throw UserNotAvailableException()
        return httpClient.request(method, "https://" + user.domain + path,
            DataUtil.getCommonApiHeaders(user.domain, user.authToken), body, type)
    }
}
