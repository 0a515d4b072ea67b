package talnero.features.supportportal.domain.interactor;

import em.d;

import talnero.libraries.ticket.lib.data.model.TicketFilter;

/**
 * Reads and saves the stored ticket list choices. Filter and department are saved from a
 * TicketFilter, sort from a String.
 */
public interface TicketSupportPortalInteractor {
    Object getDepartmentFiltersForRequester(d continuation);

    Object getSelectedDepartmentFilter(d continuation);

    Object getSelectedFilter(d continuation);

    Object getSelectedSortFilter(d continuation);

    Object getSortListForRequester(d continuation);

    Object getTicketFiltersForRequester(d continuation);

    Object saveSelectedDepartmentFilter(TicketFilter ticketFilter, d continuation);

    Object saveSelectedFilter(TicketFilter ticketFilter, d continuation);

    Object saveSelectedSortFilter(String sortFilter, d continuation);
}
