/*
 * Sends one move request for all the given tickets through the repository. A server error goes to
 * the workspace error parser, which the declared throws expect to raise a MoveWorkspaceError or
 * the server exception itself. Only server exceptions reach the parser; anything else the
 * repository throws leaves execute unchanged.
 */
package talnero.features.ticket.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.MoveWorkspaceError
import talnero.features.ticket.domain.usecase.actions.util.MoveWorkspaceErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception

/** Moves tickets to another workspace (with its group and agent, if chosen). */
class MoveTicketWorkspaceUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val moveWorkspaceErrorParser: MoveWorkspaceErrorParser
) : UseCase<MoveTicketWorkspaceUseCase.Param, Unit>(dispatcher) {
    @Throws(MoveWorkspaceError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(parameters: Param) {
        try {
            ticketRepository.moveTicketWorkspace(parameters.ids, parameters.workspaceId, parameters.groupId, parameters.agentId)
        } catch (e: HttpClient2Exception.ServerException) {
            moveWorkspaceErrorParser.parseError(e)
        }
    }

    /**
     * groupId and agentId are passed to the repository as given, null included.
     */
    data class Param(val ids: List<Long>, val workspaceId: Long, val groupId: Long?, val agentId: Long?)
}
