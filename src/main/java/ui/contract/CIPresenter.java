package ui.contract;

import asset.Asset;

import base.PushBaseView;

import model.AssetFilter;

public interface CIPresenter extends PushBaseView {

    void refresh();

    void updateAsset(int position, Asset asset);

    void loadAssets();

    /**
     * Receives both the item's id and its list position.
     */
    void openCI(String itemId, int position);

    void applyFilter(AssetFilter filter);

    void showError();

    void getCITypes();

}
