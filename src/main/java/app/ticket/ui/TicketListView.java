/*
 * Declares, on top of TicketBaseView, the outputs a ticket list screen receives: ticket rows and
 * paging, loading per page, bulk selection and its actions, close, merge and move results,
 * filters, sort order, banners, announcements, and navigation to a ticket's detail or edit form.
 * Every method returns void, so the screen only receives calls and hands nothing back through this
 * interface. Most collections are raw List or Map, which leaves their element types unchecked by
 * the compiler.
 */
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

public interface TicketListView extends TicketBaseView {
    void showOpenTickets(List list);

    void showBulkAssign(List list, AssetFilter filter, String str);

    /**
     * Overloaded with showGroupPicker(List, filtermodel.AssetFilter, String) further down; this
     * one-argument form takes a model.GroupItem.
     */
    void showGroupPicker(GroupItem groupItem);

    void clearSelectionState();

    void showListError(String str);

    void showSearchHint(String str);

    void setLoadingMore(boolean isLoadingMore);

    /**
     * The whole filter arrives in one call of twelve arguments; the lists are raw, and createdAt
     * is a boxed Long, so null can be passed.
     */
    void applyListFilters(String query, Portal portal,
                              ApprovalTypeOption priority, String status,
                              List tags, TicketType type,
                              List assets, String customerId,
                              boolean isActive, String priorityOption,
                              List dueDateOptions, Long createdAt);

    /**
     * setBulkSelected and setItemSelected take the imported content.AssetFilter, unlike
     * showSelectedFilter and the filter pickers further down, which take filtermodel.AssetFilter;
     * the two types are not interchangeable.
     */
    void setBulkSelected(AssetFilter filter, boolean selected);

    void hideListEmpty();

    void showSortLabel(boolean enabled, String str);

    void showBulkResult(String str, List list, int i);

    void showCreateButton();

    void showAgentsFilter(List agents);

    void setItemSelected(AssetFilter filter, boolean selected);

    void showPagedTickets(String str, int i, int j, List list);

    void hideSwipeRefresh();

    void setSelectedCount(int i);

    void resetListScroll();

    void showMergeResult(String str, List list, int i);

    void showTicketGroups(List list);

    void showQuickFilters(List list);

    void showFilterMap(Map map);

    void showListTitle(String title, QuickAction2.FilterSelection filterSelection, Map filters);

    void showTicketRows(List list);

    void showBulkProgress(List list, int i);

    void clearTickets();

    void hideBulkBar();

    void updateFilterMap(Map map);

    /**
     * Takes the imported model.RowItem.
     */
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
     * Takes the list together with the field and the direction to order it by.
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

    // What the ticket list presenter (app.ticket.detail.TicketListPresenter) tells the screen.

    void showProgress();

    void hideProgress();

    void showMessage(String message);

    void showErrorMessage(int messageRes);

    void showActionError(String message);

    void showBusinessRuleError(String message);

    void showRequiredFieldsMessage();

    /**
     * Loading is shown per page number, the same int that hideLoading takes.
     */
    void showLoading(int page);

    void hideLoading(int page);

    void addTickets(List rows);

    /**
     * Takes listmodel.RowItem, a different type from the model.RowItem that showRowAt takes.
     */
    void updateTicket(int position, listmodel.RowItem row);

    void removeTickets(Map selectedTickets);

    /**
     * Takes the same selectedTickets Map type as removeTickets.
     */
    void restoreTickets(Map selectedTickets);

    void showEndOfList();

    void showFooter();

    void setArchived(boolean archived);

    void showExpandCollapse(boolean expanded);

    void hideExpandCollapse();

    void applyExpandState(listmodel.ExpandState state);

    void showBanner(BannerType bannerType);

    void hideBanner();

    void openSupportPortal();

    void setHybridMode(boolean hybridMode);

    void showHybridOption(boolean hybridWeb);

    void enableBulkActions();

    void disableBulkActions();

    /**
     * The confirmation carries a QuickAction2.BulkActionType and the selection map alongside its
     * message.
     */
    void showBulkActionConfirmation(String message, QuickAction2.BulkActionType action, Map selectedTickets);

    void showCloseConfirmation(Map selectedTickets);

    /**
     * Reports a partial close with a message, the success count and a raw list of the tickets that
     * failed.
     */
    void showCloseFailures(String message, int successCount, List failedTickets);

    void showMergeTickets(List mergeTickets);

    /**
     * Takes modulenav.ModuleNavigation, a different type from the navigation.ModuleNavigation that
     * showOwner takes.
     */
    void showMoveDestinationPicker(modulenav.ModuleNavigation navigation);

    void showMoveProgress();

    void hideMoveProgress();

    /**
     * Unlike showCloseFailures, this passes a failed count as an int besides the raw list of error
     * items.
     */
    void showMoveErrors(String title, int successCount, int failedCount, List errorItems);

    void showSelectedFilter(filtermodel.AssetFilter filter, boolean isMyTicket);

    void showFilterList(List filters, filtermodel.AssetFilter currentFilter);

    void setCustomFilterApplied(boolean applied, String filterName);

    void showCustomFilters(List filters);

    void showCustomFilterEditor(filtermodel.AssetFilter filter, boolean allMyTicketFilter);

    void showGroupFilterList(List groups);

    void showSortOrder(TicketSortOrderBy sortOrderBy);

    /**
     * Takes the option list together with the current sort field and sort type.
     */
    void showSortOptions(List sortOptions, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType);

    void showDepartmentFilters(List filters);

    void showDepartmentName(String departmentName);

    /**
     * The priority and status pickers each take a title, a raw option list and an int position;
     * showResponderPicker takes groups and a position but no title.
     */
    void showPriorityPicker(String title, List options, int position);

    void showStatusPicker(String title, List options, int position);

    void showResponderPicker(List responderGroups, int position);

    /**
     * Overload of the one-argument showGroupPicker above; workspaceIds arrives as a single String.
     */
    void showGroupPicker(List groups, filtermodel.AssetFilter selectedItem, String workspaceIds);

    void showGroupProgress();

    void hideGroupProgress();

    void showAnnouncements(List announcements);

    void showUnseenAnnouncements(List announcements);

    void dismissAnnouncements();

    void showToolbarAction();

    /**
     * Opens a ticket by its display id, given as a String.
     */
    void openTicketDetail(String displayId);

    /**
     * The edit form takes twelve arguments, among them a bulk-close flag and a boxed Long
     * workspaceId, so null can be passed as the last argument.
     */
    void openTicketEditForm(String displayId, Portal portal, String requesterId, String subject, List tags, TicketType ticketType,
                            List formFields, String selectedValue, boolean isBulkClose, String approvalStatus,
                            List requiredFields, Long workspaceId);
}
