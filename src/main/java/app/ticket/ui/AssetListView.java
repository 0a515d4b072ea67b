/*
 * Extends TicketBaseView with showing an asset list or asset details from raw lists, and a
 * refresh.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface AssetListView extends TicketBaseView {
    void showAssetList(List list);

    void showAssetDetails(List list);

    void refreshAssets();
}
