/*
 * Lists what the ticket list screen asks of its presenter: paging and scrolling, choosing,
 * loading, saving and clearing filters, department and group filters, sorting, quick changes of
 * priority, status, agent group or responder for a row, bulk actions, moving tickets to a
 * workspace, banners, announcements and action results. A few getters let the screen read state
 * back: the portal, the selected filter and its ids, the sort field, the bulk actions and the ESM
 * flag.
 */
package contract;

import banner.BannerType;

import filtermodel.AssetFilter;

import listmodel.BulkActions;
import listmodel.ExpandState;
import listmodel.RowItem;

import modulenav.ChangeReference;

import quickaction.QuickAction2;

import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import ticketutil.FilterType;

import java.util.List;
import java.util.Map;

/** What the ticket list screen asks of its presenter. */
public interface TicketListContract {
    void onResponderOptionsRequested(int position);
    List getSelectedFilterIds();
    /**
     * Bulk actions pass the QuickAction2.BulkActionType and a raw Map of the selected tickets; the
     * request, perform and result steps share that signature, and closeTickets takes the Map
     * alone.
     */
    void onBulkActionRequested(QuickAction2.BulkActionType action, Map selectedTickets);
    void onExpandCollapseChanged(ExpandState state);
    Portal getPortal();
    void onLoadNextPage();
    void onDisplayIdChanged();
    void onFooterShown();
    void performBulkAction(QuickAction2.BulkActionType action, Map selectedTickets);
    void onBulkActionResult(QuickAction2.BulkActionType action, Map selectedTickets);
    void onGroupOptionsRequested(AssetFilter selectedItem);
    /**
     * The int is the list position of the row being changed, as in onStatusChangeRequested and
     * changeAgentGroup.
     */
    void onPriorityChangedRequested(AssetFilter selectedItem, int position);
    void onBannerAction(BannerType bannerType);
    void onStatusChangeRequested(AssetFilter selectedItem, int position);
    void loadDepartmentFilters();
    void onSortChanged(List sortOrderList, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType);
    void showRefreshing(boolean refreshed);
    void moveTicketsToWorkspace(ChangeReference target);
    void showFilters(List filters);
    void selectDepartment(AssetFilter value);
    void loadAllTicketsFilter();
    void onTicketsChanged(List tickets);
    void onStatusFilterOpened(int position);
    void closeTickets(Map selectedTickets);
    /**
     * Saves the current filter under folderName with a FilterType, a sharing choice given as an
     * AssetFilter, and a workspace string.
     */
    void saveFilterAs(String folderName, FilterType filterSaveType, AssetFilter folderSharedWithAll, String memberOfOrCurrentWorkSpaces);
    void resetPaging();
    void onPriorityFilterOpened(int position);
    void onPageScrolled(int position);
    void selectFilter(AssetFilter selectedItem);
    void changeAgentGroup(AssetFilter selectedItem, int position);
    void saveCurrentFilter();
    void selectCurrentFilter();
    void loadFilterList();
    void onSortClicked();
    void showGroupFilters(List groups);
    void clearSavedCustomFilters();
    void onToolbarActionClicked();
    TicketSortOrderBy getSortOrderBy();
    boolean isESMEnabled();
    void onActionResult(boolean refresh, String message);
    AssetFilter getSelectedFilter();
    void markAnnouncementsAsSeen(List announcements);
    void onTicketAssigned(boolean assigned);
    void onTicketClicked(RowItem rowItem);
    BulkActions getBulkActions();
}
