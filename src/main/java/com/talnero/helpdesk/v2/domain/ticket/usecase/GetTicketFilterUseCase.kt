/*
 * Returns the ticket filters for the portal given in Param. The agent path asks
 * GetAgentTicketFilterUseCase and unwraps its result, while the requester path takes the list from
 * TicketSupportPortalInteractor.
 */
package com.talnero.helpdesk.v2.domain.ticket.usecase

import androidx.compose.runtime.internal.StabilityInferred
import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor
import talnero.features.ticket.domain.usecase.list.GetAgentTicketFilterUseCase
import talnero.libraries.common.business.data.model.Portal
import talnero.libraries.core.domain.model.getOrThrow
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.ticket.lib.data.model.TicketFilter
import kotlinx.coroutines.CoroutineDispatcher

@StabilityInferred(parameters = 0)
class GetTicketFilterUseCase(
    dispatcher: CoroutineDispatcher,
    private val getAgentTicketFilterUseCase: GetAgentTicketFilterUseCase,
    private val ticketSupportPortalInteractor: TicketSupportPortalInteractor,
) : UseCase<GetTicketFilterUseCase.Param, List<TicketFilter>>(dispatcher) {
    override suspend fun execute(parameters: Param): List<TicketFilter> {
        return when(parameters.portal){
            Portal.AGENT_PORTAL ->
                getAgentTicketFilterUseCase.invoke(Unit)
                    .getOrThrow()

            // This branch calls the interactor directly, with no getOrThrow unwrap, and returns
            // its value as List<TicketFilter>.
            Portal.REQUESTER_PORTAL ->
                ticketSupportPortalInteractor.getTicketFiltersForRequester() as List<TicketFilter>
        }
    }

    data class Param(val portal: Portal)
}
