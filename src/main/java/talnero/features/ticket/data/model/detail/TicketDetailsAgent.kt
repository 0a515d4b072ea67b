package talnero.features.ticket.data.model.detail

/** A ticket as the agent sees it on its detail page (v2). */
data class TicketDetailsAgent(
    val id: Long,
    val subject: String,
    val description: String?,
    val status: Long,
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
    val resolutionNotes: String?
)
