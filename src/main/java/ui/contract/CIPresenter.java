/*
 * Presenter contract for picking CIs: it takes an AssetEditView, loads CI types and items by query
 * and page, tracks clicked items and associates the selected ones.
 */
package ui.contract;

import app.ui.contract.AssetEditView;

import asset.Asset;

import base.PushBaseView;

import filter.AssetFilter;

public interface CIPresenter extends PushBaseView {

    void attachView(AssetEditView view);

    void detachView();

    void getCITypes();

    void onCITypeClicked();

    void onCITypeSelected(AssetFilter ciType);

    void clearCIItems();

    void loadCIItems(String query, int page);

    void onCIItemClicked(int position, Asset asset);

    void associateSelectedCIs();
}
