/*
 * Two use cases wrap the service catalog repository's answers for an agent's request screen: one
 * loads a single item by id, the other the items that can be added alongside it. Both run on the
 * dispatcher passed in and cast the repository's results to ServiceCatalogItem, so a result of any
 * other type throws ClassCastException.
 */
package talnero.features.ticket.domain.usecase.servicecatalog

import catalogmodels.ServiceCatalogItem
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.servicecatalog.PageMeta
import talnero.features.ticket.data.model.servicecatalog.ServiceCatalogAdditionalItemsForAgent
import talnero.features.ticket.data.model.servicecatalog.ServiceCatalogForAgentDetails
import talnero.features.ticket.data.repository.ServiceCatalogRepository
import talnero.libraries.core.domain.usecase.UseCase

/** A catalog item with its form, for an agent's request. */
class ServiceCatalogForAgentDetailsUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: ServiceCatalogRepository
) : UseCase<ServiceCatalogForAgentDetailsUseCase.Param, ServiceCatalogForAgentDetails>(dispatcher) {
    data class Param(val itemId: Long)

    override suspend fun execute(parameters: Param) =
        ServiceCatalogForAgentDetails(repository.getServiceCatalogDetails(parameters.itemId) as ServiceCatalogItem)
}

/** A page of the items an agent may add to a request; they all come on the first page. */
class ServiceCatalogAdditionalItemsForAgentUseCase(
    dispatcher: CoroutineDispatcher,
    private val repository: ServiceCatalogRepository
) : UseCase<ServiceCatalogAdditionalItemsForAgentUseCase.Param, ServiceCatalogAdditionalItemsForAgent>(dispatcher) {
    data class Param(val itemId: Long, val page: Int)

    override suspend fun execute(parameters: Param): ServiceCatalogAdditionalItemsForAgent {
        val items = repository.getServiceCatalogAdditionalItems(parameters.itemId, parameters.page) as List<*>
        /**
         * Each element is cast and wrapped in turn. The page meta echoes the requested page and
         * reports one page in total, so a caller that pages by totalPages asks for no more after
         * this one.
         */
        return ServiceCatalogAdditionalItemsForAgent(
            items.map { ServiceCatalogForAgentDetails(it as ServiceCatalogItem) },
            PageMeta(currentPage = parameters.page, totalPages = 1)
        )
    }
}
