/*
 * Extends TicketBaseView with a draft note: a saved notice, visibility with the note's text and
 * saved flag, a status flag per ticket, and clearing.
 */
package app.ticket.ui;

import base.TicketBaseView;

public interface DraftNoteView extends TicketBaseView {
    void showDraftSaved();

    void setNoteVisible(String noteText, boolean isSaved);

    void hideNote();

    void setStatusFlag(String ticketId, boolean isRead);

    void clearNote();
}
