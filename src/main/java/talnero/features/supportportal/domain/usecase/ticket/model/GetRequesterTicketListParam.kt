package talnero.features.supportportal.domain.usecase.ticket.model

import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType

/** A page of the requester's tickets: the filter, the sort, the department ("0" or null: own). */
data class GetRequesterTicketListParam(
    val filterName: String,
    val sortBy: TicketSortOrderBy,
    val sortType: TicketSortOrderType,
    val departmentId: String?,
    val page: Int
)
