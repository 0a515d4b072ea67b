package talnero.features.ticket.data.model.actions

import talnero.features.ticket.data.model.TicketType

/** A ticket offered for merging: its ids, subject, type, creation time and requester. */
data class TicketMerge2(
    val id: Long,
    val displayId: Long,
    val subject: String?,
    val ticketType: TicketType?,
    val createdAt: String?,
    val requesterName: String?
)
