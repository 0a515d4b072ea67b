/*
 * Extends TicketBaseView with one method that shows a raw list of assets.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface AssetsView extends TicketBaseView {
    void showAssets(List assets);
}
