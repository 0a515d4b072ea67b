/*
 * View calls for a summary of selected assets: the selection and its count, summary items with
 * loading, empty and error states, and the main properties.
 */
package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;

import java.util.List;

import base.TicketBaseView;

public interface AssetSummaryView extends TicketBaseView {
  void setSelectedCount(int count);

  void showSelectedAssets(List assets);

  void hideSummary();

  void clearSummary();

  void showSummaryItems(List items);

  void setSummaryItems(List items);

  void showSummaryEmpty();

  void showSummaryLoading();

  void hideSummaryLoading();

  void showMainProperties(AssetMainPropertiesResponse mainProperties);

  void removeSelected(int position);

  void showSelectedCount(int count);

  void showSummaryError();

  void hideSummaryError();

  /**
   * getSelectedCount and getSelectedAssets let a caller read the selection back from the view.
   */
  int getSelectedCount();

  List getSelectedAssets();

  void showSummary();
}
