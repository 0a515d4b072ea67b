/*
 * Screen contract for a ticket list with filtering, sorting, selection and paging. The view shows
 * and appends pages of tickets. It has load-more, no-results, empty, error and banner states, and
 * reads back its current filter, sort order, list state, portal and ESM flag. Quick filters are
 * applied, refreshed or loaded from a QuickAction2.FilterSelection and a raw sort-order Map.
 * Filter items are added, updated or removed at a list position, and selection mode is entered,
 * exited and counted.
 */
package views;

import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

import java.util.List;
import java.util.Map;

import model.GroupItem;
import model.RowItem;
import model.TicketListState;

import quickaction.QuickAction2;

import filter.AssetFilter;

import banner.BannerType;

import filtering.FilterType;

import change.ChangeReference;

import mvp.PushBaseView;

public interface TicketListContract extends PushBaseView {
  void scrollToPosition(int position);

  List getSelectedTickets();

  /**
   * applyQuickFilter, refreshQuickFilter and loadQuickFilter take the same selection and raw
   * sort-order Map, so only the method name sets them apart; the argument types do not.
   */
  void applyQuickFilter(QuickAction2.FilterSelection id, Map sortOrder);

  void showGroup(GroupItem group);

  Portal getPortal();

  void showProgress();

  void hideProgress();

  void showEmptyState();

  void refreshQuickFilter(QuickAction2.FilterSelection id, Map sortOrder);

  void loadQuickFilter(QuickAction2.FilterSelection id, Map sortOrder);

  void applyFilter(AssetFilter assetFilters);

  /**
   * position is the item's index in the filter list, and addFilterItem and removeFilterItem take
   * the same filter-and-index pair.
   */
  void updateFilterItem(AssetFilter assetFilters, int position);

  void showBanner(BannerType bannerType);

  void removeFilterItem(AssetFilter assetFilters, int position);

  void hideEmptyState();

  /**
   * showTickets carries the sort field and direction along with the list, while appendTickets
   * takes only a List of further tickets.
   */
  void showTickets(List ticketList, TicketSortOrderBy sortOrderBy, TicketSortOrderType sortOrderType);

  void setRefreshing(boolean refreshing);

  void openChange(ChangeReference changeReference);

  void showFilterOptions(List options);

  void saveFilter(AssetFilter assetFilterState);

  void clearSelection();

  void appendTickets(List tickets);

  /**
   * showActionableCount and showSelectedCount take two separate int counts, and neither is worked
   * out from the other here.
   */
  void showActionableCount(int selectedActionableTicketCount);

  void updateSortOrder(Map sortOrder);

  /**
   * One call passes the label, its FilterType, the filter and an extra text for any further
   * filters.
   */
  void showFilterLabel(String label, FilterType filterType, AssetFilter assetFilters, String additionalFiltersText);

  void exitSelectionMode();

  void showSelectedCount(int selectedTicketCount);

  void showFilterCount(int numberOfSelectedFilter);

  void openFilter(AssetFilter assetFilters);

  void addFilterItem(AssetFilter assetFilters, int position);

  void showLoadMore();

  void hideLoadMore();

  void clearTickets();

  void showNoResults();

  void showSortOptions(List options);

  /**
   * enterSelectionMode, exitSelectionMode, clearSelection and setSelectionEnabled are separate
   * calls, so leaving the mode and emptying the selection are two steps.
   */
  void enterSelectionMode();

  void showLoadError();

  TicketSortOrderBy getSortOrderBy();

  boolean isESMEnabled();

  void setMessageVisible(boolean visible, String message);

  AssetFilter getCurrentFilter();

  void showSources(List sources);

  void setSelectionEnabled(boolean enabled);

  void openTicket(RowItem tktCard);

  /**
   * Like getCurrentFilter, getSortOrderBy and getSelectedTickets, this reads state back from the
   * view instead of the caller keeping its own copy.
   */
  TicketListState getListState();
}
