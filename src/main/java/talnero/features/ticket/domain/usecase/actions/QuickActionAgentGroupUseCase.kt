/*
 * Sets a ticket's group and agent through the repository's quick-action call. execute wraps both
 * ids in a QuickAction.AgentGroup and sends it with the ticket id. A ServerException from that
 * call is replaced by the agent-specific parser's result.
 */
package talnero.features.ticket.domain.usecase.actions

import talnero.features.ticket.data.model.QuickAction
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.model.QuickActionAgentError
import talnero.features.ticket.domain.usecase.actions.util.QuickActionAgentErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import kotlinx.coroutines.CoroutineDispatcher

class QuickActionAgentGroupUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val quickActionAgentErrorParser: QuickActionAgentErrorParser
) : UseCase<QuickActionAgentGroupUseCase.Param, Unit>(dispatcher) {

    @Throws(QuickActionAgentError::class, HttpClient2Exception.ServerException::class)
    override suspend fun execute(param: Param) {
        try {
            // The group id goes first and the agent id second, and nulls are passed on as they
            // are.
            val agentGroup = QuickAction.AgentGroup(param.groupID, param.agentID)
            ticketRepository.quickAction(param.ticketID, agentGroup)
        } catch (e: HttpClient2Exception.ServerException) {
            throw quickActionAgentErrorParser.parseError(e)
        }
    }

    /**
     * Both ids may be null independently. For example, groupID = 5 with agentID = null becomes
     * AgentGroup(5, null).
     */
    data class Param(
        val ticketID: Long,
        val groupID: Long?,
        val agentID: Long?
    )
}
