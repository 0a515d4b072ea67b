/*
 * Extends TicketBaseView with showing an OcsGroupsViewModel as the requester, hiding it and
 * clearing it.
 */
package app.ticket.ui;

import model.OcsGroupsViewModel;

import base.TicketBaseView;

public interface RequesterView extends TicketBaseView {
    void showRequester(OcsGroupsViewModel ocsGroupsViewModelRequester);

    void hideRequester();

    void clearRequester();
}
