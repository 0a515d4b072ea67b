package talnero.libraries.common.business.domain.usecase

import filtermodel.AssetFilter
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.domain.usecase.form.GetTicketCreateFormAgentUseCase
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase

/** The groups and agents the agent's ticket form offers (its group and agent properties). */
class AgentsGroupsRelationUseCase(
    dispatcher: CoroutineDispatcher,
    private val getTicketCreateFormAgentUseCase: GetTicketCreateFormAgentUseCase
) : UseCase<AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams, AgentsGroupsRelationModel>(dispatcher) {

    override suspend fun execute(parameters: AgentsGroupsRelationUseCaseParams): AgentsGroupsRelationModel {
        val fields = getTicketCreateFormAgentUseCase(GetTicketCreateFormAgentUseCase.Param(null)).getOrThrow()
        fun options(name: String) = fields.filter { it.name == name }
            .flatMap { field -> field.choices.map { AssetFilter(it.value, it.id) } }
        return AgentsGroupsRelationModel(options("group_id"), options("responder_id"))
    }

    class AgentsGroupsRelationUseCaseParams
}
