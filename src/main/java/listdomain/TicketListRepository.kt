package listdomain

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketFilterQueryHash
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType

/**
 * The agent list request for a view that custom conditions narrow: the view, the sort and the page, with the conditions as
 * the list's query ("field:value", a field's values in parentheses joined by " OR ", the conditions joined by " AND ").
 */
class TicketListRepository(dispatcher: CoroutineDispatcher) :
    UseCase<TicketListRepository.Params, GetAgentTicketListParam>(dispatcher) {

    override suspend fun execute(parameters: Params): GetAgentTicketListParam {
        val query = parameters.customFilterIds.orEmpty().filterIsInstance<TicketFilterQueryHash>()
            .joinToString(" AND ") { condition -> condition.value.joinToString(" OR ", "(", ")") { "${condition.condition}:$it" } }
        return GetAgentTicketListParam(parameters.filterId, parameters.orderBy, parameters.orderType, query, parameters.page)
    }

    class Params(
        val filterId: String,
        val orderBy: TicketSortOrderBy,
        val orderType: TicketSortOrderType,
        val customFilterIds: List<*>?,
        val page: Int
    )
}
