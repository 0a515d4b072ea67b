/*
 * Declares the per-portal ticket operations: fetching and saving the chosen filter, sort,
 * department filter and custom filter queries; loading detail, notes and the available bulk or
 * detail actions; and closing or updating tickets. The getSavedOrDefault, can and is methods
 * answer directly, while fetches and saves return Single or Completable.
 */
package com.talnero.helpdesk.domain.ticket.interactor;

import Bl.Completable;
import Bl.Single;

import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;

import talnero.features.ticket.data.model.TicketFilterQueryHash;
import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.ticket.lib.data.model.TicketFilter;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import java.util.List;

/** Ticket views, sort and the actions on offer, per portal, with the saved choices of each. */
public interface TicketPortalInteractor {
    Single getFilterList(Portal portal);
    Single getAllTicketsFilter(Portal portal);
    TicketFilter getSavedOrDefaultFilter(Portal portal);
    String getSavedOrDefaultSortFilter(Portal portal);
    Single getSavedCustomFilter(Portal portal);
    Completable setSelectedFilter(Portal portal, TicketFilter filter);
    /**
     * Overload that chooses the filter by its name rather than by a TicketFilter object.
     */
    Completable setSelectedFilter(Portal portal, String filterName);
    Completable setSelectedSortFilter(Portal portal, String sortString);
    Completable setSelectedCustomFilter(Portal portal, List<TicketFilterQueryHash> ticketFilterQueryHashList);
    /**
     * Unlike the other setters it returns nothing, so callers get no completion to wait on.
     */
    void deleteSavedCustomFilters(Portal portal);
    Single fetchBulkActions(Portal currentPortal);
    Single getTicketAdditionalNotes(Portal portal, String ticketId, String companyId);
    Single getTicketDetail(String ticketId);
    Single getPublicTicketDetail(String ticketId);
    Single updateTicketForAgent(String ticketId, List<FormFieldDomainModel> fields);
    Single closeTicket(Portal currentPortal, String ticketId);
    /**
     * There are two overloads, one for each detail model, so callers holding either shape can ask
     * for the actions.
     */
    Single fetchTicketDetailActions(TicketDetailResponse ticketDetailResponse);
    Single fetchTicketDetailActions(TicketDetailsAgent ticketDetailsAgent);
    Single getTicketFilterViewItemsForAgent(Portal currentPortal, String accountId, String url);
    boolean canShowViewInSupportPortalOption(Portal portal);
    Completable setSelectedDepartmentFilter(Portal currentPortal, TicketFilter ticketFilter);
    TicketFilter getSavedOrDefaultDepartmentFilter(Portal currentPortal);
    /**
     * Runs a custom search from the last query items, with the given sort field, sort direction
     * and page number.
     */
    Single getTicketListCustomSearchForAgent(Portal currentPortal, String accountId, List<FilterViewItemDomainModel> lastQuery, TicketSortOrderBy orderBy, TicketSortOrderType orderType, int page);
    boolean isSavedFilterAdvancedFilter(Portal currentPortal);
}
