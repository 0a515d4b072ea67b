package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

/**
 * An asset's associations view contract: the loading of a page (1 drives pull-to-refresh), the
 * rows of the chosen type, the type filter, and the change a tapped row opens.
 */
public interface AssetListView extends TicketBaseView {
  void showRefreshing();
  void hideRefreshing();
  void showLoading(int page);
  void scrollToPosition(int page);
  void showAssociations(List associations);
  void showFilter(String selectedFilterName, boolean isFilterEnabled);
  void showOptionChooser(List options);
  void showTitle(String title);
  void showError(int iconResId, int titleResId, int messageResId);
  void openAssetPicker(String fieldTypeName);
  void onActionSucceeded(String message);
}
