/*
 * Loads the agent view of a ticket by its id, passing an attachment feature flag to the
 * repository. Server exceptions are handed to TicketDetailAgentErrorParser, and its result becomes
 * the value of the try expression. Other exceptions are not caught here and reach the caller.
 */
package talnero.features.ticket.domain.usecase.detail

import androidx.compose.runtime.internal.StabilityInferred
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.detail.utils.TicketDetailAgentErrorParser
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.feature.flag.FeatureFlag
import talnero.libraries.feature.flag.FeatureFlags
import talnero.libraries.httpclient2.exception.HttpClient2Exception
import kotlinx.coroutines.CoroutineDispatcher

@StabilityInferred(parameters = 0)
class TicketDetailsAgentUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository,
    private val ticketDetailAgentErrorParser: TicketDetailAgentErrorParser
) : UseCase<Long, TicketDetailsAgent>(dispatcher) {
    override suspend fun execute(param: Long): TicketDetailsAgent {
        // The flag is read on each execute call rather than once at construction.
        val isSupportViewingAttachmentFlagEnable = FeatureFlags.isEnabled(
            FeatureFlag.SUPPORT_VIEWING_ATTACHMENT_AT_REQUESTED_ITEM_LEVEL
        )
        return try {
            // The repository result is cast to TicketDetailsAgent; a different runtime type throws
            // ClassCastException, which the catch below does not handle.
            ticketRepository.getTicketDetailsForAgent(param, isSupportViewingAttachmentFlagEnable) as TicketDetailsAgent
        } catch (e: HttpClient2Exception.ServerException) {
            ticketDetailAgentErrorParser.parseError(e)
        }
    }
}
