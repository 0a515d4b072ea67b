/*
 * View calls for an asset's properties screen: loading state, errors, the edit button, and
 * delivery of the loaded overview with its properties response.
 */
package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

import base.TicketBaseView;

public interface AssetPropertiesView extends TicketBaseView {
  void showProperties();
  void hidePropertiesLoading();
  void showError(String message);
  void onAssetLoaded(model.AssetOverview overview, AssetPropertiesResponse response);
  void showEditButton();
  void onAssetAction(String action, String assetId, String assetType);
}
