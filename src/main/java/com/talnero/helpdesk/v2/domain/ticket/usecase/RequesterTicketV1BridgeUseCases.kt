/*
 * Serves requester-portal tickets in the app's older Ticket and TicketDetailResponse models. Both
 * use cases read from TicketSupportPortalRepository and pass every row through the shared
 * TicketListV1Mapper, so list and detail get the same string forms of id, status and priority. The
 * detail use case repacks its TicketDetailsAgent as a TicketListItem so that it can reuse that
 * mapper.
 */
package com.talnero.helpdesk.v2.domain.ticket.usecase

import com.talnero.helpdesk.domain.ticket.model.Ticket
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse
import com.talnero.helpdesk.v2.domain.ticket.mapper.TicketListV1Mapper
import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.features.supportportal.domain.usecase.ticket.model.GetRequesterTicketListParam
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.model.detail.TicketDetailsAgent
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.usecase.UseCase

/** A page of the requester's tickets in the app's ticket model. */
class RequesterTicketListV1BridgeUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketSupportPortalRepository: TicketSupportPortalRepository,
    private val ticketListV1Mapper: TicketListV1Mapper
) : UseCase<GetRequesterTicketListParam, List<Ticket>>(dispatcher) {
    /**
     * The repository result is cast unchecked to List<TicketListItem>. The five list parameters
     * pass through in the repository's order, and the mapper runs once per row.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: GetRequesterTicketListParam): List<Ticket> =
        (ticketSupportPortalRepository.getTicketListForRequester(
            parameters.filterName, parameters.sortBy, parameters.sortType, parameters.departmentId, parameters.page
        ) as List<TicketListItem>).map { ticketListV1Mapper(it) }
}

/** A requester's ticket as the detail page takes it. */
class RequesterTicketDetailV1BridgeUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketSupportPortalRepository: TicketSupportPortalRepository,
    private val ticketListV1Mapper: TicketListV1Mapper
) : UseCase<Long, TicketDetailResponse>(dispatcher) {
    /**
     * The Long parameter is the ticket id handed to the repository's requester detail lookup.
     */
    override suspend fun execute(parameters: Long): TicketDetailResponse {
        val detail = ticketSupportPortalRepository.getTicketDetailForRequester(parameters) as TicketDetailsAgent
        // A missing status becomes 0 before mapping, so the mapped ticket's status string is "0"
        // in that case.
        val ticket = ticketListV1Mapper(
            TicketListItem(
                detail.id, detail.subject, detail.status ?: 0, detail.priority, detail.ticketType, detail.requesterId,
                detail.requesterName, detail.responderId, detail.responderName, detail.groupId, detail.workspaceId, detail.createdAt, detail.dueBy
            )
        )
        // The response is always tagged REQUESTER_PORTAL and carries the detail's description
        // beside the mapped ticket.
        return TicketDetailResponse(ticket, detail.description, Portal.REQUESTER_PORTAL)
    }
}
