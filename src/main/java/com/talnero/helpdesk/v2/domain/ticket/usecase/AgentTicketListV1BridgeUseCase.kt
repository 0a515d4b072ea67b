/*
 * Fetches the agent's ticket list through GetAgentTicketListUseCase and converts each entry into
 * the Ticket model with TicketListV1Mapper, running on the dispatcher handed to the UseCase base
 * class.
 */
package com.talnero.helpdesk.v2.domain.ticket.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.talnero.helpdesk.domain.ticket.model.Ticket
import com.talnero.helpdesk.v2.domain.ticket.mapper.TicketListV1Mapper
import talnero.features.ticket.domain.usecase.list.GetAgentTicketListUseCase
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase
import kotlinx.coroutines.CoroutineDispatcher

@StabilityInferred(parameters = 0)
class AgentTicketListV1BridgeUseCase(
    dispatcher: CoroutineDispatcher,
    private val getAgentTicketListUseCase: GetAgentTicketListUseCase,
    private val ticketListV1Mapper: TicketListV1Mapper,
) : UseCase<GetAgentTicketListParam, List<Ticket>>(dispatcher) {
    override suspend fun execute(parameters: GetAgentTicketListParam): List<Ticket> {
        // The inner result is unwrapped with getOrThrow before mapping, and the mapper is applied
        // once per entry, so the returned list keeps the fetched list's order and size.
        return getAgentTicketListUseCase(parameters)
            .getOrThrow().map { ticket2 ->
                ticketListV1Mapper(ticket2)
            }
    }
}
