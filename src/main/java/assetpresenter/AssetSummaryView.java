package assetpresenter;

import com.talnero.helpdesk.domain.asset.model.AssetMainPropertiesResponse;

import java.util.List;

import base.TicketBaseView;

/**
 * The associate screen's view contract: the scanned assets to pick from, the associate button
 * with the picked count, and the screen's outcomes that go back to its caller.
 */
public interface AssetSummaryView extends TicketBaseView {
    void showAssets(List assets);

    void showContent();

    void showLoadingMore();

    void hideLoadMore();

    void onAssetRemoved(int position);

    void showAssociateButton(int count);

    void hideAssociateButton();

    int getSelectedCount();

    /** The picked assets, or null when none is picked. */
    List getSelectedAssets();

    void onAssetsSelected(List assets);

    void returnSelectedAssets(List assets);

    void openCreateAsset(AssetMainPropertiesResponse mainPropertiesResponse);

    void showSnackbar(int stringResId);

    void showError();

    void finishWithAlreadyAdded();

    void finishWithAssociateSuccess();

    void onCancelled();
}
