package com.talnero.helpdesk.v2.domain.ticket.usecase.model

import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase
import talnero.features.ticket.data.model.TicketAgentFormField
import talnero.features.ticket.data.model.detail.TicketDetailsAgent

/** A ticket with its properties and the first page of its conversations. */
data class TicketEntireDetails(
    val ticketDetails: TicketDetailsAgent,
    val formFields: List<TicketAgentFormField>,
    val ticketNoteList: ConversationListV1bridgeUseCase.TicketNoteList
)
