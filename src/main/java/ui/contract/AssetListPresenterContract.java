package ui.contract;

import asset.Asset;

import base.PushBaseView;

import model.AssetFilter;

/**
 * View contract for asset lists, extending PushBaseView.
 */
public interface AssetListPresenterContract extends PushBaseView {
    void showLoading();

    void hideLoading();

    void showEmptyState();

    /**
     * isSuccess tells the view whether message reports success or failure.
     */
    void showMessage(boolean isSuccess, String message);

    void setSearchQuery(String query);

    void applyFilter(AssetFilter filter);

    void clearFilter();

    void openAsset(Asset asset);

    void getCITypes();

    void refresh();

    void showAddAction();

    void setTitle(String title);
}
