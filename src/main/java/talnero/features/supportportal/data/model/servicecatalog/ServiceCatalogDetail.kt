package talnero.features.supportportal.data.model.servicecatalog

import catalogmodels.ServiceCatalogItem
import talnero.features.ticket.data.model.servicecatalog.PageMeta

/** A catalog item as the support portal shows it for a request. */
data class ServiceCatalogDetail(val item: ServiceCatalogItem)

/** An item the requester may add to a request. */
data class ServiceCatalogAdditionalItem(val item: ServiceCatalogItem)

/** One page of the items a requester may add. */
data class ServiceCatalogAdditionalItemsResponse(val additionalItems: List<ServiceCatalogAdditionalItem>, val meta: PageMeta)
