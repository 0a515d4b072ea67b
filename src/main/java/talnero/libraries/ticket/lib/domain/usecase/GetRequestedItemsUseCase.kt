/*
 * Loads the requested items of one ticket by passing its id straight to the service request
 * repository, with no filtering, sorting or caching here.
 */
package talnero.libraries.ticket.lib.domain.usecase

import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedListItem
import talnero.libraries.ticket.lib.data.repository.SRRepository
import kotlinx.coroutines.CoroutineDispatcher

class GetRequestedItemsUseCase(
    dispatcher: CoroutineDispatcher,
    private val srRepository: SRRepository
) : UseCase<GetRequestedItemsUseCase.Param, List<RequestedListItem>>(dispatcher) {

    /**
     * Carries the only value this use case needs.
     */
    data class Param(
        val ticketId: Long
    )

    override suspend fun execute(param: Param): List<RequestedListItem> {
        return srRepository.getRequestedItems(param!!.ticketId)
    }
}
