/*
 * Declares what a presenter can ask of the screen: progress, the CI-type and search areas, listing
 * and paging CI items, the associate button, and errors.
 */
package app.ui.contract;

import java.util.List;

import base.TicketBaseView;

/**
 * CI picker view contract. getAssetCount and getAssets let a caller read state back from the view.
 */
public interface AssetEditView extends TicketBaseView {
  void showProgressBar();
  void hideProgressBar();
  void showCITypeContainer();
  void hideCITypeContainer();
  void showCITypeSections(List ciTypeSections);
  void setCITypeText(String ciTypeText);
  void showSearchContainer();
  void hideSearchContainer();
  void clearSearchText();
  void showLoadingMore();
  void showEmptyView();
  void showCIItems(List ciItems);
  /**
   * Signals that no more pages remain to load.
   */
  void setAllResultsLoaded();
  void resetList();
  /**
   * Takes the removed item's index in the list.
   */
  void onItemRemoved(int index);
  void updateAssociateCount(int count);
  void hideAssociateButton();
  void showError(String message);
  void showGenericError();
  void showAssetDetails();
  void onSelectionDone();
  int getAssetCount();
  List getAssets();
}
