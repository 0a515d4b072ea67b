package talnero.libraries.ticket.lib.data.model.servicerequest

/** The catalog item a requested item asks for. */
data class Item(
    val id: Long,
    val name: String?
)
