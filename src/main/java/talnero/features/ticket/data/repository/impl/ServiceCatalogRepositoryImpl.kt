package talnero.features.ticket.data.repository.impl

import Bl.w_2
import catalog.ServiceCatalogCategory
import catalogmodels.ServiceCatalogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.features.ticket.data.datasource.local.ServiceCatalogLocalDataSource
import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource
import talnero.features.ticket.data.repository.ServiceCatalogRepository

/**
 * The agent's catalog: an item's detail and its added items from the helpdesk, the categories
 * kept on the device once saved.
 */
class ServiceCatalogRepositoryImpl(
    private val remote: ServiceCatalogRemoteDataSource,
    private val local: ServiceCatalogLocalDataSource
) : ServiceCatalogRepository {

    private suspend fun <T> await(call: w_2<T>): T = withContext(Dispatchers.IO) { call.single().blockingGet() }

    /** The added items come with the item on its first page; there are no further pages. */
    override suspend fun getServiceCatalogAdditionalItems(itemId: Long, page: Int): List<ServiceCatalogItem> =
        if (page > 1) emptyList() else getServiceCatalogDetails(itemId).additionalItems.orEmpty()

    override suspend fun getServiceCatalogCategories(): List<ServiceCatalogCategory> = local.getServiceCatalogCategories()

    override suspend fun getServiceCatalogDetails(itemId: Long): ServiceCatalogItem = await(remote.getServiceCatalogItem(itemId.toString()))

    override suspend fun saveServiceCatalogCategories(categories: List<ServiceCatalogCategory>) {
        local.saveServiceCatalogCategories(categories)
    }
}
