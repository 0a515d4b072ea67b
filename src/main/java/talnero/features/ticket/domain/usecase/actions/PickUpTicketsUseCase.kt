/*
 * Sends a pick-up request for a list of ticket ids through the repository and swaps server
 * failures for the result of the pick-up error parser, so callers see that error instead of the
 * raw ServerException; any other exception passes through unchanged.
 */
package talnero.features.ticket.domain.usecase.actions

import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.PickUpTicketsError
import talnero.features.ticket.domain.usecase.actions.util.PickUpTicketsErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import kotlinx.coroutines.CoroutineDispatcher

class PickUpTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val pickUpTicketsErrorParser: PickUpTicketsErrorParser,
) : UseCase<PickUpTicketsUseCase.Param, Unit>(dispatcher) {

    @Throws(PickUpTicketsError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(param: Param) {
        try {
            ticketRepository.pickUpTickets(param.ids)
        } catch (ex: HttpClient2Exception.ServerException) {
            // The parser returns the error rather than throwing it, so this throw is what ends the
            // call.
            throw pickUpTicketsErrorParser.parseError(ex)
        }
    }

    /**
     * The ids go to the repository unchanged, with no check for an empty list or duplicates.
     */
    data class Param(
        val ids: List<Long>
    )
}
