package interactor

import catalog.ServiceCatalogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource

/** What the catalog screens ask of the helpdesk through the app: the catalog's categories. */
class ServiceCatalogFlutterInteractor(private val remoteDataSource: ServiceCatalogRemoteDataSource) {
    suspend fun getServiceCatalogCategories(): List<ServiceCatalogCategory> =
        withContext(Dispatchers.IO) { remoteDataSource.getServiceCatalogCategories().single().blockingGet() }
}
