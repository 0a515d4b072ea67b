package talnero.libraries.ticket.lib.data.model

/**
 * A ticket list view: a built-in filter or one the agent saved. An advanced view carries its own
 * conditions; a view saved in a workspace names it.
 */
data class TicketFilter @JvmOverloads constructor(
    val id: String,
    val name: String,
    val default: Boolean = false,
    val advanced: Boolean = false,
    val workspaceId: Long? = null
)
