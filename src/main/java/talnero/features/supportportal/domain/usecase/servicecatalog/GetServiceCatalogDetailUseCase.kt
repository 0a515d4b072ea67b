/*
 * Two use cases that read a catalog item for a request. The detail use case wraps the repository's
 * item as a ServiceCatalogDetail. The additional-items use case asks for a page of 30, wraps each
 * item and always reports one page in total.
 */
package talnero.features.supportportal.domain.usecase.servicecatalog

import catalogmodels.ServiceCatalogItem
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogAdditionalItem
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogAdditionalItemsResponse
import talnero.features.supportportal.data.model.servicecatalog.ServiceCatalogDetail
import talnero.features.supportportal.data.repository.ServiceCatalogSupportRepository
import talnero.features.ticket.data.model.servicecatalog.PageMeta
import talnero.libraries.core.domain.usecase.UseCase

/** A catalog item with its form, for a requester's request. */
class GetServiceCatalogDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: ServiceCatalogSupportRepository
) : UseCase<GetServiceCatalogDetailUseCase.Input, ServiceCatalogDetail>(dispatcher) {
    data class Input(val itemId: Long)

    /**
     * The cast to catalogmodels.ServiceCatalogItem throws if the repository returns any other
     * type.
     */
    override suspend fun execute(parameters: Input) =
        ServiceCatalogDetail(repository.getServiceCatalogDetail(parameters.itemId) as ServiceCatalogItem)
}

/** A page of the items a requester may add to a request. */
class GetServiceCatalogAdditionalItemsUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: ServiceCatalogSupportRepository
) : UseCase<GetServiceCatalogAdditionalItemsUseCase.Param, ServiceCatalogAdditionalItemsResponse>(dispatcher) {
    data class Param(val itemId: Long, val page: Int)

    override suspend fun execute(parameters: Param): ServiceCatalogAdditionalItemsResponse {
        /**
         * With ServiceCatalogSupportRepositoryImpl, page 1 yields the detail's additional items
         * and page 2 or later yields none, which agrees with totalPages of 1. That implementation
         * does not use PAGE_SIZE. Each element is cast, and the cast throws for any other type.
         */
        val items = repository.getServiceCatalogAdditionalItems(parameters.itemId, parameters.page, PAGE_SIZE) as List<*>
        return ServiceCatalogAdditionalItemsResponse(
            items.map { ServiceCatalogAdditionalItem(it as ServiceCatalogItem) },
            PageMeta(currentPage = parameters.page, totalPages = 1)
        )
    }

    private companion object {
        const val PAGE_SIZE = 30
    }
}
