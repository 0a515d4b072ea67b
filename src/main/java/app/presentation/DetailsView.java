/*
 * Adds to TicketBaseView only a paired show and hide of a loading indicator.
 */
package app.presentation;

import base.TicketBaseView;

public interface DetailsView extends TicketBaseView {
    void showLoading();
    void hideLoading();
}
