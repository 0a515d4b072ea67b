/*
 * Adds to PushBaseView a call to show the details and one to set the title.
 */
package app.view;

import base.PushBaseView;

public interface TicketDetailsView extends PushBaseView {
    void showDetails();
    void setTitle(String title);
}
