/*
 * Presenter contract for an asset overview: attachView and detachView take and drop an
 * AssetPropertiesView, and buildOverview maps an AssetPropertiesResponse to an AssetOverview.
 */
package ui.contract;

import app.ui.contract.AssetPropertiesView;

import model.AssetOverview;

import base.PushBaseView;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

public interface AssetDetailOverviewPresenter extends PushBaseView {

    void attachView(AssetPropertiesView view);

    void detachView();

    AssetOverview buildOverview(AssetPropertiesResponse response);

    void loadAsset();

    void onAssetShown(AssetPropertiesResponse response);

    void onAssetEdited(boolean refresh);
}
