/*
 * Builds a FilterSaveRequest from TicketListParams: entries of customFilterIds become
 * FilterViewItemDomainModel conditions, and the filter type decides who the view is visible to.
 */
package listdomain

import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel
import filtersave.FilterSaveRequest
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketFilterQueryHash
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType
import ticketutil.FilterType

/**
 * The save request of a ticket view: the list's custom conditions, its name and who sees it.
 */
class TicketFilterRepository(dispatcher: CoroutineDispatcher) :
    UseCase<TicketFilterRepository.TicketListParams, FilterSaveRequest>(dispatcher) {

    override suspend fun execute(parameters: TicketListParams): FilterSaveRequest {
        // A null list gives no conditions; entries that are not TicketFilterQueryHash are dropped
        // without error.
        val items = parameters.customFilterIds.orEmpty().filterIsInstance<TicketFilterQueryHash>()
            .map { FilterViewItemDomainModel(it.condition, it.operator, it.value) }
        // With no filter type the view is saved as ONLY_ME, visible to the user id.
        val filterType = parameters.filterType ?: FilterType.ONLY_ME
        val visibility = when (filterType) {
            // For example, AGENTS_IN_GROUP with a null sharedWithId saves the visibility as an
            // empty string, and ALL_AGENTS always saves "all".
            FilterType.AGENTS_IN_GROUP -> parameters.sharedWithId.orEmpty()
            FilterType.ALL_AGENTS -> "all"
            FilterType.ONLY_ME -> parameters.userId.orEmpty()
        }
        return FilterSaveRequest(parameters.filterId, parameters.name, filterType.toViewFilterType(), visibility, items)
    }

    class TicketListParams(
        val filterId: String,
        val name: String,
        val orderBy: TicketSortOrderBy?,
        val orderType: TicketSortOrderType?,
        val sharedWithId: String?,
        val userId: String?,
        val filterType: FilterType?,
        val workspaceId: String?,
        val customFilterIds: List<*>?
    )
}
