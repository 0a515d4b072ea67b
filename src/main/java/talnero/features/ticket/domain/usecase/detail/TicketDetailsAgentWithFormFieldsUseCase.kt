/*
 * Loads a ticket, then the form properties for that ticket's workspace and type, in two sequential
 * repository calls. The second call cannot start before the first because it needs that workspace
 * id and type, and a failure in either fails the whole use case.
 */
package talnero.features.ticket.domain.usecase.detail

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.TicketDetailsWithFormFields
import talnero.libraries.core.domain.usecase.UseCase

/** A ticket with the properties of its workspace and type, as the edit form needs them. */
class TicketDetailsAgentWithFormFieldsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<Long, TicketDetailsWithFormFields>(dispatcher) {
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Long): TicketDetailsWithFormFields {
        val details = ticketRepository.getTicketDetailsForAgent(parameters, false) as TicketDetailsAgent
        // A ticket with no type is treated as an Incident when its properties are requested.
        val fields = ticketRepository.getTicketFormFields(details.workspaceId, details.ticketType ?: "Incident")
            as List<TicketAgentFormField>
        return TicketDetailsWithFormFields(details, fields)
    }
}
