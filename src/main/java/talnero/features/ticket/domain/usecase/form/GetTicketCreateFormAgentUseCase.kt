package talnero.features.ticket.domain.usecase.form

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.TicketType
import talnero.features.ticket.data.repository.TicketRepository
import talnero.libraries.core.domain.usecase.UseCase

/** The properties an agent fills to create an incident in a workspace (the default one if null). */
class GetTicketCreateFormAgentUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<GetTicketCreateFormAgentUseCase.Param, List<TicketAgentFormField>>(dispatcher) {
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Param): List<TicketAgentFormField> =
        ticketRepository.getTicketFormFields(parameters.workspaceId, TicketType.INCIDENT.value) as List<TicketAgentFormField>

    data class Param(val workspaceId: Long?)
}
