package talnero.features.ticket.data.model.detail

/** A ticket as the agent sees it on its detail page (v2). */
data class TicketDetailsAgent(
    val id: Long,
    val subject: String,
    val description: String?,
    val status: Long?,
    val priority: Long,
    val ticketType: String?,
    val requesterId: Long?,
    val requesterName: String?,
    val responderId: Long?,
    val groupId: Long?,
    val workspaceId: Long?,
    val createdAt: String?,
    val dueBy: String?,
    val tags: List<String>?,
    val resolutionNotes: String?,
    val archived: Boolean = false,
    val deleted: Boolean = false,
    val spam: Boolean = false,
    val subscription: Boolean = false,
    val fromEmail: String? = null,
    val approvalStatus: ApprovalStatus? = null,
    val ticketSlaStatusType: Boolean = false,
    val requesterEmail: String? = null,
    val responderName: String? = null,
    val publicUrl: String? = null,
    /** The values of the ticket's own properties, by the property's name. */
    val customFields: Map<String, Any?>? = null
) {
    /** The number the ticket is shown and opened by. */
    val displayId: Long get() = id

    /** The ticket's type, Incident when the server gives none. */
    val type: talnero.features.ticket.data.model.TicketType
        get() = talnero.features.ticket.data.model.TicketType.getTicketType(ticketType)

    /** Who raised the ticket, when it has a requester. */
    val ticketRequester: talnero.libraries.ticket.lib.data.model.Ticket2Requester?
        get() = requesterId?.let { talnero.libraries.ticket.lib.data.model.Ticket2Requester(requesterName, requesterEmail, it, null) }

    /** Whether the signed-in agent watches the ticket. */
    fun isSubscription(): Boolean = subscription

    /** Whether the due date follows the SLA (then it is not set by hand). */
    fun isTicketSlaStatusType(): Boolean = ticketSlaStatusType

    /** The ticket's approval state, by the number the server gives it. */
    data class ApprovalStatus(val value: Int)
}
