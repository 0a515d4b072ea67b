/*
 * Saves a ticket's resolution notes through the repository and turns server-side failures into
 * errors shaped by the resolution notes parser; other exceptions from the repository propagate
 * unchanged.
 */
package talnero.features.ticket.domain.usecase.resolutionnotes

import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.resolutionnotes.util.ResolutionNotesErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import kotlinx.coroutines.CoroutineDispatcher

class SetResolutionNotesUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val resolutionNotesErrorParser: ResolutionNotesErrorParser
) : UseCase<SetResolutionNotesUseCase.Param, Unit>(dispatcher) {

    override suspend fun execute(param: Param) {
        try {
            ticketRepository.setResolutionNotes(param.ticketId, param.resolutionNotes)
        } catch (e: HttpClient2Exception.ServerException) {
            resolutionNotesErrorParser.parseError(e)
        }
    }

    data class Param(val ticketId: Long, val resolutionNotes: String?)
}
