package talnero.features.ticket.data.datasource.local

import catalog.ServiceCatalogCategory

/** The agent's catalog categories kept for the session once fetched. */
class ServiceCatalogLocalDataSource {
    private var categories: List<ServiceCatalogCategory> = emptyList()

    fun getServiceCatalogCategories(): List<ServiceCatalogCategory> = categories

    fun saveServiceCatalogCategories(categories: List<ServiceCatalogCategory>) {
        this.categories = categories
    }
}
