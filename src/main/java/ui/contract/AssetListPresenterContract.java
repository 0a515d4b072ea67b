package ui.contract;

import app.ui.contract.AssetDetailView;

import asset.Asset;

import base.PushBaseView;

import filter.AssetFilter;

/**
 * Presenter contract of the asset list, extending PushBaseView.
 */
public interface AssetListPresenterContract extends PushBaseView {
    void attachView(AssetDetailView view);
    void detachView();
    void getCITypes();
    void refresh();
    void loadMore();
    void retry();
    void onFilterClicked();
    void onFilterSelected(AssetFilter filter);
    void onAddAssetClicked();
    void onScanAssetClicked();
    /**
     * isUpdated tells the presenter whether the list must be reloaded; message is shown when set.
     */
    void onAssetUpdated(boolean isUpdated, String message);
    void onAssetCreated(String assetDisplayId);
    void onBarcodeScanned(String barcode);
    void onAssetClicked(Asset asset);
}
