/*
 * Serves the support portal's catalog by turning the remote data source's w_2 calls into
 * suspending results. Every read and the request post go through await. Categories also pass
 * through fetchDataFromDataSource, with the local data source as the store, and both user events
 * empty that store.
 */
package talnero.features.supportportal.data.repository.impl

import Bl.w_2
import catalog.ServiceCatalogCategory
import com.talnero.helpdesk.domain.servicecatalog.model.ServiceCatalogRequestItemResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.features.supportportal.data.datasource.local.ServiceCatalogSupportLocalDataSource
import talnero.features.supportportal.data.datasource.remote.ServiceCatalogSupportRemoteDataSource
import talnero.features.supportportal.data.repository.ServiceCatalogSupportRepository
import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel
import talnero.libraries.ticket.lib.data.model.servicecatalog.ServiceCatalogItem

/** The support portal's catalog from the helpdesk; the categories kept for the session. */
class ServiceCatalogSupportRepositoryImpl(
    private val remote: ServiceCatalogSupportRemoteDataSource,
    private val local: ServiceCatalogSupportLocalDataSource
) : ServiceCatalogSupportRepository {

    /**
     * withContext moves the wait in blockingGet onto the IO dispatcher, so the caller's own
     * dispatcher, such as the main one, is not held.
     */
    private suspend fun <T> await(call: w_2<T>): T = withContext(Dispatchers.IO) { call.single().blockingGet() }

    /**
     * The remote takes the category first: page 2, size 30 and category 4 become
     * getServiceCatalogItems(4, 2, 30).
     */
    override suspend fun getServiceCatalogItems(page: Int, pageSize: Int, categoryId: Long?): List<ServiceCatalogItem> =
        await(remote.getServiceCatalogItems(categoryId, page, pageSize))

    override suspend fun getSearchServiceCatalog(searchTerm: String, page: Int): List<ServiceCatalogItem> =
        await(remote.searchServiceCatalogItems(searchTerm, page))

    override suspend fun getServiceCatalogCategories(): List<ServiceCatalogCategory> = fetchDataFromDataSource(
        false,
        getDataFromLocal = { local.categories },
        saveDataToLocal = { local.categories = it },
        getDataFromRemote = { await(remote.getServiceCatalogCategories()) }
    )

    /**
     * The item id is sent as text. The detail uses catalogmodels.ServiceCatalogItem, not the
     * list's item type.
     */
    override suspend fun getServiceCatalogDetail(itemId: Long): catalogmodels.ServiceCatalogItem =
        await(remote.getServiceCatalogItem(itemId.toString()))

    /** The added items come with the item on its first page; there are no further pages. */
    override suspend fun getServiceCatalogAdditionalItems(itemId: Long, page: Int, pageSize: Int): List<catalogmodels.ServiceCatalogItem> =
        if (page > 1) emptyList() else getServiceCatalogDetail(itemId).additionalItems.orEmpty()

    /**
     * The attachment ids are passed through unchanged and become parts of the request form.
     */
    override suspend fun postServiceCatalogRequest(serviceCatalogRequestItemDomainModel: ServiceCatalogRequestItemDomainModel, ids: List<Long>): ServiceCatalogRequestItemResponse =
        await(remote.postServiceCatalogRequest(serviceCatalogRequestItemDomainModel, ids))

    /**
     * Empties the categories kept in the local data source, the same as onUserLoggedOut does.
     */
    override suspend fun onUserSwitched() {
        local.categories = null
    }

    override suspend fun onUserLoggedOut() {
        local.categories = null
    }
}
