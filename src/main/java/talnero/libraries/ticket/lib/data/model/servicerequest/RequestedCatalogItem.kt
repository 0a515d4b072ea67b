package talnero.libraries.ticket.lib.data.model.servicerequest

/** One requested item of a ticket with the catalog item's details, in the user's language. */
data class RequestedCatalogItem(
    val id: Long,
    val quantity: Int,
    val cost: String?,
    val stage: RequestedItemStage?,
    val stageName: String?,
    val item: Item?
)
