package talnero.features.ticket.data.model.servicecatalog

import catalogmodels.ServiceCatalogItem

/** A catalog item as an agent requests it: the item with its form's (custom) fields. */
data class ServiceCatalogForAgentDetails(val item: ServiceCatalogItem) {
    val displayId: Long get() = item.displayId
    val customFields: List<ServiceCatalogItem.Field> get() = item.fields.orEmpty()
}

/** One page of the items an agent may add to a request. */
data class ServiceCatalogAdditionalItemsForAgent(val additionalItems: List<ServiceCatalogForAgentDetails>, val meta: PageMeta)

/** Where a paged list stands: the page given and how many there are. */
data class PageMeta(val currentPage: Int, val totalPages: Int)
