/*
 * Changes a ticket's priority through the same repository quick-action call. A ServerException is
 * swapped for the general QuickActionErrorParser's result.
 */
package talnero.features.ticket.domain.usecase.actions

import talnero.features.ticket.data.model.QuickAction
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.actions.util.QuickActionErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import kotlinx.coroutines.CoroutineDispatcher

class QuickActionPriorityUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val quickActionErrorParser: QuickActionErrorParser
) : UseCase<QuickActionPriorityUseCase.Param, Unit>(dispatcher) {

    override suspend fun execute(param: Param) {
        try {
            // The priority is wrapped as a Long with no range check here.
            val priority = QuickAction.Priority(param.priority)
            ticketRepository.quickAction(param.ticketID, priority)
        } catch (e: HttpClient2Exception.ServerException) {
            throw quickActionErrorParser.parseError(e)
        }
    }

    data class Param(
        val ticketID: Long,
        val priority: Long,
    )
}
