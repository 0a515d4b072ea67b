/*
 * Read-side use cases for the agent's ticket list: a page of tickets, the saved views, one view's
 * detail, and a clear of the kept views. Each forwards to one repository call, and those that
 * return a value cast it to the declared type.
 */
package talnero.features.ticket.domain.usecase.list

import kotlinx.coroutines.CoroutineDispatcher
import talnero.features.ticket.data.model.TicketFilterDetailResponse
import talnero.features.ticket.data.model.TicketListItem
import talnero.features.ticket.data.repository.TicketRepository
import talnero.features.ticket.domain.usecase.list.model.GetAgentTicketListParam
import talnero.libraries.core.domain.usecase.NonFailableUseCase
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.TicketFilter

/** One page of the agent's tickets under a view, sorted and searched. */
class GetAgentTicketListUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<GetAgentTicketListParam, List<TicketListItem>>(dispatcher) {
    /**
     * The param's fields go to the repository in the order filterId, orderBy, orderType,
     * searchText, page, and page is passed unchanged, with no check here for zero or negative
     * values.
     */
    override suspend fun execute(parameters: GetAgentTicketListParam): List<TicketListItem> =
        ticketRepository.getTicketListForAgent(
            parameters.filterId,
            parameters.orderBy,
            parameters.orderType,
            parameters.searchText,
            parameters.page
        ) as List<TicketListItem>
}

/** The agent's ticket views (kept after the first load). */
class GetAgentTicketFilterUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<Unit, List<TicketFilter>>(dispatcher) {
    /**
     * The cast does not check the element type.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun execute(parameters: Unit): List<TicketFilter> =
        ticketRepository.getTicketFiltersForAgent() as List<TicketFilter>
}

/** Forgets the kept views, so that the next load reads them from the server (after a save). */
class ClearTicketFilterListUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : NonFailableUseCase<Unit, Unit>(dispatcher) {
    override suspend fun execute(parameters: Unit) {
        ticketRepository.clearTicketFilterList()
    }
}

class GetTicketFilterDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val ticketRepository: TicketRepository
) : UseCase<GetTicketFilterDetailUseCase.Param, TicketFilterDetailResponse>(dispatcher) {
    /**
     * The filter id is a String, as in the ticket list param, and is forwarded unchanged.
     */
    override suspend fun execute(parameters: Param): TicketFilterDetailResponse =
        ticketRepository.getTicketFiltersDetailForAgent(parameters.filterId) as TicketFilterDetailResponse

    data class Param(val filterId: String)
}
