package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

import base.TicketBaseView;

/**
 * Asset properties view contract. showError is also declared by other asset view contracts.
 */
public interface AssetPropertiesView extends TicketBaseView {
  void showProperties();

  void hidePropertiesLoading();

  void showError(String message);

  /**
   * The overview and response arrive together in one call.
   */
  void showOverview(asset.AssetOverview overview, AssetPropertiesResponse response);

  void showEditButton();

  void showAssetInfo(String name, String type, String value);
}
