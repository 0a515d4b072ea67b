/*
 * Links child tickets to a parent in one repository call, wrapping the child ids in
 * AssociateChildTicketsParam. Server exceptions go to the related-tickets parser, which the
 * declared throws expect to raise a PostRelatedTicketsError or the server exception. Any other
 * exception passes through as the repository threw it.
 */
package talnero.features.ticket.domain.usecase.conversation

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.AssociateChildTicketsParam
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.PostRelatedTicketsError
import talnero.features.ticket.domain.usecase.conversation.util.RelatedTicketsErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception

/** Links tickets as children of a ticket; a link the server refuses comes back as [PostRelatedTicketsError]. */
class AssociateChildTicketsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val relatedTicketsErrorParser: RelatedTicketsErrorParser
) : UseCase<AssociateChildTicketsUseCase.Param, Unit>(dispatcher) {
    @Throws(PostRelatedTicketsError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: Param) {
        try {
            ticketRepository.associateChildTickets(parameters.ticketId, AssociateChildTicketsParam(parameters.childTicketIds))
        } catch (e: HttpClient2Exception.ServerException) {
            relatedTicketsErrorParser.parseError(e)
        }
    }

    /**
     * ticketId is the parent, and childTicketIds are forwarded as a list with no check here for
     * empty or duplicate ids.
     */
    data class Param(val ticketId: Long, val childTicketIds: List<Long>)
}
