/*
 * Fetches the detail of one requested item on a ticket in the current user's language, handing the
 * dispatcher to the base use case and the ids and language to the service request repository.
 */
package talnero.libraries.ticket.lib.domain.usecase

import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.servicerequest.RequestedCatalogItem
import talnero.libraries.ticket.lib.data.repository.SRRepository
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor
import kotlinx.coroutines.CoroutineDispatcher

class GetRequestedItemDetailUseCase(
    dispatcher: CoroutineDispatcher,
    private val userInteractor: AuthenticatedUserInteractor,
    private val srRepository: SRRepository
) : UseCase<GetRequestedItemDetailUseCase.Input, RequestedCatalogItem>(dispatcher) {

    /**
     * Names the requested item within its ticket; both ids reach the repository unchanged.
     */
    data class Input(
        val ticketId: Long,
        val requestedItemId: Long
    )

    override suspend fun execute(input: Input): RequestedCatalogItem {
        val ticketId = input!!.ticketId
        val requestedItemId = input.requestedItemId
        /**
         * With no user detail, language becomes null and the repository is still called, without a
         * language.
         */
        val language = userInteractor.getCurrentUserDetail()?.language
        return srRepository.getRequestedItemDetail(ticketId, requestedItemId, language)
    }
}
