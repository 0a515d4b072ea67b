/*
 * Returns the service catalog categories, preferring the locally stored list. Only when that list
 * is empty does it ask the Flutter interactor on the main dispatcher, then store the result so
 * later calls take the local path.
 */
package talnero.features.ticket.domain.usecase.servicecatalog

import interactor.ServiceCatalogFlutterInteractor
import model.ServiceCatalogCategory
import talnero.features.ticket.data.repository.ServiceCatalogRepository
import talnero.libraries.core.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetServiceCatalogCategoriesUseCase(
    dispatcher: CoroutineDispatcher,
    private val serviceCatalogRepository: ServiceCatalogRepository,
    private val mainDispatcher: CoroutineDispatcher,
    private val serviceCatalogFlutterInteractor: ServiceCatalogFlutterInteractor
) : UseCase<Unit, List<ServiceCatalogCategory>>(dispatcher) {

    override suspend fun execute(param: Unit): List<ServiceCatalogCategory> {
        val localServiceCategories = serviceCatalogRepository.getServiceCatalogCategories()
        // Emptiness stands for "not cached", so if the interactor also returns an empty list, it
        // is saved but every later call fetches again.
        return if (localServiceCategories.isNotEmpty()) localServiceCategories
        else {
            // Nothing stored locally: fetch on the main dispatcher and cache the result.
            val categories = withContext(mainDispatcher) {
                serviceCatalogFlutterInteractor.getServiceCatalogCategories()
            }
            // Saving happens after withContext returns, back in the caller's context rather than
            // on the main dispatcher.
            serviceCatalogRepository.saveServiceCatalogCategories(categories)
            categories
        }
    }

}
