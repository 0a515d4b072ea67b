/*
 * View contract for showing one Asset, its title, or an empty state.
 */
package ui.contract;

import asset.Asset;

import base.PushBaseView;

public interface CIDetailContract extends PushBaseView {

    void showAsset(Asset asset);

    void showTitle(String title);

    void showEmptyState();

}
