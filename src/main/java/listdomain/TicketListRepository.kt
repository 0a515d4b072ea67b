package listdomain

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType

/**
 * The agent list request for a view that custom conditions narrow. The list endpoint takes a view,
 * a sort and a page (its search text matches subjects), so the view's own request is made.
 */
class TicketListRepository(dispatcher: CoroutineDispatcher) :
    UseCase<TicketListRepository.Params, GetAgentTicketListParam>(dispatcher) {

    override suspend fun execute(parameters: Params): GetAgentTicketListParam {
        return GetAgentTicketListParam(parameters.filterId, parameters.orderBy, parameters.orderType, "", parameters.page)
    }

    class Params(
        val filterId: String,
        val orderBy: TicketSortOrderBy,
        val orderType: TicketSortOrderType,
        val customFilterIds: List<*>?,
        val page: Int
    )
}
