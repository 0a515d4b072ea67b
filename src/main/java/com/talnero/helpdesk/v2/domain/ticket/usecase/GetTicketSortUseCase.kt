package com.talnero.helpdesk.v2.domain.ticket.usecase

import kotlinx.coroutines.CoroutineDispatcher
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.usecase.NonFailableUseCase
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy

/** The fields a portal's ticket list sorts by: the requester portal has no due-by field. */
class GetTicketSortUseCase(dispatcher: CoroutineDispatcher) :
    NonFailableUseCase<GetTicketSortUseCase.Param, List<TicketSortOrderBy>>(dispatcher) {

    override suspend fun execute(parameters: Param): List<TicketSortOrderBy> =
        TicketSortOrderBy.values().filter { parameters.portal == Portal.AGENT_PORTAL || it != TicketSortOrderBy.DUE_BY }

    data class Param(val portal: Portal)
}
