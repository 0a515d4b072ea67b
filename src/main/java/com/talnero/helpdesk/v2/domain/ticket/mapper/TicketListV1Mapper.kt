package com.talnero.helpdesk.v2.domain.ticket.mapper

import com.talnero.helpdesk.domain.ticket.model.Ticket
import talnero.features.ticket.data.model.TicketListItem

/** A v2 list row as the app's ticket model (ids as strings; the display id is the ticket id). */
class TicketListV1Mapper {
    operator fun invoke(ticket: TicketListItem): Ticket = Ticket(
        ticket.id.toString(),
        ticket.id.toString(),
        ticket.subject,
        ticket.status.toString(),
        ticket.priority.toString(),
        ticket.ticketType,
        ticket.workspaceId?.toString(),
        ticket.groupId?.toString(),
        ticket.responderId?.toString(),
        ticket.requesterName,
        ticket.createdAt
    ).apply {
        setRequesterId(ticket.requesterId?.toString())
        setResponderName(ticket.responderName)
    }
}
