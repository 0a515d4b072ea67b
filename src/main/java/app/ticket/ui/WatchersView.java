/*
 * Extends TicketBaseView with showing watchers from a RequestedItem, hiding them and refreshing
 * them.
 */
package app.ticket.ui;

import model.RequestedItem;

import base.TicketBaseView;

public interface WatchersView extends TicketBaseView {
    void showWatcherList(RequestedItem requestedItem);

    void hideWatchers();

    void refreshWatchers();
}
