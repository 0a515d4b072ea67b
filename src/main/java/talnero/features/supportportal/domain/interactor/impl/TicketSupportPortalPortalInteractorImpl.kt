/*
 * Gives callers typed access to the requester's list settings on top of the repository. Lists pass
 * through with casts to their element types. A chosen filter or department comes in as a
 * TicketFilter, is stored as its Gson JSON text, and is parsed back into a TicketFilter when read.
 * The sort choice stays a plain string throughout.
 */
package talnero.features.supportportal.domain.interactor.impl

import com.google.gson.Gson
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalDepartment
import talnero.features.supportportal.data.model.ticket.TicketSupportPortalSortBy
import talnero.features.supportportal.data.repository.TicketSupportPortalRepository
import talnero.features.supportportal.domain.interactor.TicketSupportPortalInteractor
import talnero.libraries.ticket.lib.data.model.TicketFilter

/**
 * The requester's list settings: filters, departments and sorts, and the chosen ones. A chosen
 * filter or department is kept as JSON, so that its name comes back with its id.
 */
class TicketSupportPortalPortalInteractorImpl(
    private val ticketSupportPortalRepository: TicketSupportPortalRepository,
    private val gson: Gson
) : TicketSupportPortalInteractor {

    @Suppress("UNCHECKED_CAST")
    override suspend fun getDepartmentFiltersForRequester(): List<TicketSupportPortalDepartment> =
        ticketSupportPortalRepository.getDepartmentFiltersForRequester() as List<TicketSupportPortalDepartment>

    /**
     * Null when no department was chosen, because the repository keeps that choice only in memory.
     */
    override suspend fun getSelectedDepartmentFilter(): TicketFilter? =
        (ticketSupportPortalRepository.getSelectedDepartmentFilter() as String?)?.let { gson.fromJson(it, TicketFilter::class.java) }

    /**
     * For example, a saved filter becomes JSON text in the user's row on the device and comes back
     * here as a new TicketFilter with the same fields. When nothing is saved, the result is null.
     */
    override suspend fun getSelectedFilter(): TicketFilter? =
        (ticketSupportPortalRepository.getSelectedFilter() as String?)?.let { gson.fromJson(it, TicketFilter::class.java) }

    override suspend fun getSelectedSortFilter(): String? = ticketSupportPortalRepository.getSelectedSortFilter() as String?

    @Suppress("UNCHECKED_CAST")
    override suspend fun getSortListForRequester(): List<TicketSupportPortalSortBy> =
        ticketSupportPortalRepository.getSortListForRequester() as List<TicketSupportPortalSortBy>

    @Suppress("UNCHECKED_CAST")
    override suspend fun getTicketFiltersForRequester(): List<TicketFilter> =
        ticketSupportPortalRepository.getTicketFiltersForRequester() as List<TicketFilter>

    override suspend fun saveSelectedDepartmentFilter(ticketFilter: TicketFilter) {
        ticketSupportPortalRepository.saveDepartmentFilter(gson.toJson(ticketFilter))
    }

    override suspend fun saveSelectedFilter(ticketFilter: TicketFilter) {
        ticketSupportPortalRepository.saveSelectedFilter(gson.toJson(ticketFilter))
    }

    /**
     * Stored as given, with no JSON step.
     */
    override suspend fun saveSelectedSortFilter(sortFilter: String) {
        ticketSupportPortalRepository.saveSortFilter(sortFilter)
    }
}
