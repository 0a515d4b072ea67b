/*
 * Builds the agent ticket page's first load in three steps run one after another: the ticket
 * detail, then the form fields for its workspace and type, then one page of conversations. Each
 * step goes through getOrThrow, so any failure is thrown and no partial TicketEntireDetails is
 * returned.
 */
package com.talnero.helpdesk.v2.domain.ticket.usecase

import com.talnero.helpdesk.v2.domain.ticket.usecase.model.TicketEntireDetails
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentUseCase
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase

/**
 * Everything the agent's ticket page shows at first: the ticket, its properties for its
 * workspace and type with the ticket's values, and the first page of its conversations.
 */
class TicketDetailsAgentWithEntireDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketDetailsAgentUseCase: TicketDetailsAgentUseCase,
    private val ticketRepository: TicketRepository,
    private val conversationListUseCase: ConversationListV1bridgeUseCase
) : UseCase<Long, TicketEntireDetails>(dispatcher) {

    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Long): TicketEntireDetails {
        // The detail comes first because its workspaceId and ticketType choose the form fields,
        // and a null type falls back to "Incident". A field whose name has a customFields entry is
        // then copied with that value's toString (a value 3 becomes "3"); other fields keep their
        // own values.
        val details: TicketDetailsAgent = ticketDetailsAgentUseCase(parameters).getOrThrow()
        // The properties take the ticket's values.
        val fields = (ticketRepository.getTicketFormFields(details.workspaceId, details.ticketType ?: "Incident") as List<TicketAgentFormField>)
            .map { field -> details.customFields?.get(field.name)?.let { field.copy(value = it.toString()) } ?: field }
        // The second Param argument is null and the page size is PAGE_SIZE, asked for on the agent
        // portal.
        val notes = conversationListUseCase(
            ConversationListV1bridgeUseCase.Param(parameters, null, PAGE_SIZE, Portal.AGENT_PORTAL)
        ).getOrThrow()
        return TicketEntireDetails(details, fields, notes)
    }

    companion object {
        /**
         * The number of conversations requested on first load; changing it changes how many notes
         * the page starts with.
         */
        const val PAGE_SIZE = 30
    }
}
