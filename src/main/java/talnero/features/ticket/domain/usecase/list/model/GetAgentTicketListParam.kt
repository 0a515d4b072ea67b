/*
 * The arguments for one page of an agent's ticket list, passed in this order to the repository.
 */
package talnero.features.ticket.domain.usecase.list.model

import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType

data class GetAgentTicketListParam(
    val filterId: String,
    val orderBy: TicketSortOrderBy,
    val orderType: TicketSortOrderType,
    val searchText: String,
    val page: Int
)
