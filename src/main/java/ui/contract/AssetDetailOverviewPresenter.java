package ui.contract;

import asset.AssetOverview;

import base.PushBaseView;

import com.talnero.helpdesk.domain.asset.model.AssetPropertiesResponse;

public interface AssetDetailOverviewPresenter extends PushBaseView {

    /**
     * Converts a raw properties response into an AssetOverview; implementers also satisfy
     * PushBaseView.
     */
    AssetOverview mapAssetOverview(AssetPropertiesResponse response);

    void showAssetProperties(AssetPropertiesResponse response);

    void setLoading(boolean isLoading);

    void showRetry();

}
