/*
 * View contract for an asset detail screen: showing a filter or the detail, empty and load-error
 * states, refreshing, and the ESM flag.
 */
package ui.contract;

import asset.AssetDetail;

import base.PushBaseView;

import model.AssetFilter;

public interface AssetDetailContract extends PushBaseView {

    void displayFilter(AssetFilter filter);

    void showEmptyState();

    void showLoadError();

    void showAssetDetail(AssetDetail detail);

    void refreshDetail();

    boolean isESMEnabled();

}
