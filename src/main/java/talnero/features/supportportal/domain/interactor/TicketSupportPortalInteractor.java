/*
 * Declares the domain-level reads and saves for a requester's ticket filter, sort and department
 * choices, each returning through a Continuation.
 */
package talnero.features.supportportal.domain.interactor;

import kotlin.coroutines.Continuation;

import talnero.libraries.ticket.lib.data.model.TicketFilter;

public interface TicketSupportPortalInteractor {
    Object getDepartmentFiltersForRequester(Continuation continuation);

    Object getSelectedDepartmentFilter(Continuation continuation);

    Object getSelectedFilter(Continuation continuation);

    Object getSelectedSortFilter(Continuation continuation);

    Object getSortListForRequester(Continuation continuation);

    Object getTicketFiltersForRequester(Continuation continuation);

    /**
     * The selected department and filter are passed as TicketFilter objects here, while the
     * repository saves them as Strings; the sort choice is a String in both.
     */
    Object saveSelectedDepartmentFilter(TicketFilter ticketFilter, Continuation continuation);

    Object saveSelectedFilter(TicketFilter ticketFilter, Continuation continuation);

    Object saveSelectedSortFilter(String sortFilter, Continuation continuation);
}
