package talnero.libraries.ticket.lib.data.model

/** A ticket list view: a built-in filter or one the agent saved. */
data class TicketFilter(
    val id: String,
    val name: String,
    val default: Boolean = false
)
