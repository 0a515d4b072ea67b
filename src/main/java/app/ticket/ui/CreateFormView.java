/*
 * Extends TicketBaseView with a form's spinner pair, a reset, a title error, a success notice and
 * a raw requester list.
 */
package app.ticket.ui;

import base.TicketBaseView;

import java.util.List;

public interface CreateFormView extends TicketBaseView {
    void hideSpinner();

    void showSpinner();

    void resetForm();

    void showTitleError(String str);

    void showCreateSuccess();

    void setRequesters(List requesterList);
}
