/*
 * Loads a ticket's conversations from either the agent source or the requester source, chosen by
 * the portal in Param, and converts each one to TicketNote with toV1DataModel. Both branches
 * return the same TicketNoteList pair of notes and total count, so callers get one shape whichever
 * portal served the page.
 */
package com.talnero.helpdesk.v2.domain.ticket.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.talnero.helpdesk.domain.ticket.model.TicketNote
import com.talnero.helpdesk.v2.data.ticket.mapper.toV1DataModel
import talnero.features.ticket.domain.usecase.conversation.GetConversationListRequesterUseCase
import talnero.features.ticket.domain.usecase.conversation.GetConversationListUseCase
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher

@StabilityInferred(parameters = 0)
class ConversationListV1bridgeUseCase(
    dispatcher: CoroutineDispatcher,
    private val getConversationListUseCase: GetConversationListUseCase,
    private val getConversationListRequesterUseCase: GetConversationListRequesterUseCase,
) : UseCase<ConversationListV1bridgeUseCase.Param, ConversationListV1bridgeUseCase.TicketNoteList>(dispatcher) {
    override suspend fun execute(parameters: Param): TicketNoteList {
        // The when has no else branch, so it compiles only while these two branches cover every
        // Portal value.
        return when (parameters.portal){
            Portal.AGENT_PORTAL -> {
                // The agent call passes ticketId, offset and perPage, and its response supplies
                // both the conversations and, through meta.count, the total.
                val response = getConversationListUseCase.invoke(
                    GetConversationListUseCase.Param(
                        parameters.ticketId,
                        parameters.offset,
                        parameters.perPage
                    )
                ).getOrThrow()

                TicketNoteList(
                    response.conversations.map { it.toV1DataModel() },
                    response.meta.count
                )
            }
            // The requester call receives no perPage, so page size is left to that use case, and
            // totalNoOfConversations is 0 for this portal however many notes come back.
            Portal.REQUESTER_PORTAL -> TicketNoteList(
                getConversationListRequesterUseCase
                    .invoke(
                        GetConversationListRequesterUseCase.GetConversationListRequesterParam(
                            parameters.ticketId,
                            parameters.offset
                        )
                    )
                    .getOrThrow()
                    .map { it.toV1DataModel() },
                0 // the requester response carries no total count
            )
        }
    }

    /**
     * offset is nullable and is passed unchanged to both inner calls, while perPage is used only
     * on the agent path.
     */
    data class Param(val ticketId: Long, val offset: Int?, val perPage: Int, val portal: Portal)

    data class TicketNoteList(val conversations: List<TicketNote>, val totalNoOfConversations: Int)
}
