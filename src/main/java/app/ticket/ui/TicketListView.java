package app.ticket.ui;

import option.ApprovalTypeOption;

import quickaction.QuickAction2;

import banner.BannerType;

import talnero.features.ticket.data.model.TicketType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import content.AssetFilter;

import base.TicketBaseView;

import navigation.ModuleNavigation;

import model.GroupItem;
import model.RowItem;

import java.util.List;
import java.util.Map;

/**
 * Main ticket list view.
 */
public interface TicketListView extends TicketBaseView {
    void showOpenTickets(List list);

    void showBulkAssign(List list, AssetFilter filter, String str);

    void showGroupPicker(GroupItem groupItem);

    void clearSelectionState();

    void showListError(String str);

    void showSearchHint(String str);

    void setLoadingMore(boolean isLoadingMore);

    /**
     * createdAt is a boxed Long and may be null; an implementation that unboxes it throws
     * NullPointerException.
     */
    void applyListFilters(String query, Portal portal,
                              ApprovalTypeOption priority, String status,
                              List tags, TicketType type,
                              List assets, String customerId,
                              boolean isActive, String priorityOption,
                              List dueDateOptions, Long createdAt);

    /**
     * setBulkSelected and setItemSelected take the same parameters, so calls differ only by method
     * name.
     */
    void setBulkSelected(AssetFilter filter, boolean selected);

    void hideListEmpty();

    void showSortLabel(boolean enabled, String str);

    void showBulkResult(String str, List list, int i);

    void showCreateButton();

    void showAgentsFilter(List agents);

    void setItemSelected(AssetFilter filter, boolean selected);

    /**
     * Two positional int arguments: swapping them still compiles.
     */
    void showPagedTickets(String str, int i, int j, List list);

    void hideSwipeRefresh();

    void setSelectedCount(int i);

    void resetListScroll();

    void showMergeResult(String str, List list, int i);

    void showTicketGroups(List list);

    void showQuickFilters(List list);

    void showFilterMap(Map map);

    /**
     * FilterSelection is nested in QuickAction2; the filters Map is raw.
     */
    void showListTitle(String title, QuickAction2.FilterSelection filterSelection, Map filters);

    void showTicketRows(List list);

    void showBulkProgress(List list, int i);

    void clearTickets();

    void hideBulkBar();

    void updateFilterMap(Map map);

    void showRowAt(int pos, RowItem rowItem);

    void showListLoading();

    void showEmptyMessage(String message);

    void showToast(String msg);

    void refreshList();

    void setSortAscending(boolean isAscending);

    void setGridMode(boolean isGridMode);

    void appendTickets(List newTickets);

    void setCanCreate(boolean isAvailable);

    void showGroupedTickets(String title, int count, List items);

    void clearSort();

    void showOwner(ModuleNavigation owner);

    void showColumnMap(Map columns);

    void showListEmpty();

    void setSortField(TicketSortOrderBy field);

    void showListItems(List list);

    /**
     * The sort field and the order type are passed as separate enums.
     */
    void sortTickets(List list, TicketSortOrderBy field, TicketSortOrderType order);

    void hideLoadingMore();

    void retryList();

    void showPaging();

    void showSelection(List selectedList, AssetFilter filter);

    void markListRead();

    void hideDetails();

    void setPageIndex(int index);

    void showOfflineBanner();

    void showSavedView(BannerType bannerType);
}
