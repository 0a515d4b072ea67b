/*
 * Passes a ticket id and summary text straight to the ticket repository on the given dispatcher;
 * the use case adds no checks, so an empty summary reaches the repository unchanged.
 */
package talnero.features.ticket.domain.usecase.summary

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.repository.TicketRepository
import talnero.libraries.core.domain.usecase.UseCase

/** Stores the ticket's summary (an empty one clears it). */
class SaveTicketSummaryUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<SaveTicketSummaryUseCase.Param, Unit>(dispatcher) {
    override suspend fun execute(parameters: Param) {
        ticketRepository.saveTicketSummary(parameters.ticketId, parameters.summary)
    }

    data class Param(val ticketId: Long, val summary: String)
}
