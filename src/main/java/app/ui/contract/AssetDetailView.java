package app.ui.contract;

import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;

import java.util.List;

import base.TicketBaseView;

/**
 * Asset list view contract: the paged list, its CI-type filter, the scanner, and the screens an
 * asset or a scan opens. It has its own showError alongside the list calls.
 */
public interface AssetDetailView extends TicketBaseView {
  void showServerError();
  void showConnectionError();
  void navigateBack();
  void closeScreen();
  void openBarcodeScanner();
  void showCoachMark();
  void showFilterOptions(List filterList);
  void showErrorMessage(int imageResId, int title, int description);
  void showFilterName(String name);
  void showAssets(List assets);
  void launchAssetScan(asset.Asset asset);
  void onAllResultsLoaded();
  void onLoadingStarted(int limit);
  void onLoadingStopped(int limit);
  void showError(String message);
  void resetPagination();
  /**
   * isPresenter is a boxed Boolean and may be null. Unboxing it without a check throws
   * NullPointerException.
   */
  void openCreateAsset(AssetMainPropertiesResponse mainProperties, Boolean isPresenter);
  /**
   * isPresenter is also a boxed Boolean, so the same null rule applies.
   */
  void openAssetDetail(asset.Asset asset, Boolean isPresenter);
  void openAssetList(List assetOptions, String formattedDate);
}
