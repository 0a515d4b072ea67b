package talnero.features.supportportal.data.datasource.local

import catalog.ServiceCatalogCategory

/** The support portal's catalog categories kept for the session once fetched. */
class ServiceCatalogSupportLocalDataSource {
    var categories: List<ServiceCatalogCategory>? = null
}
