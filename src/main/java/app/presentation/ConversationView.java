/*
 * Declares conversation-screen calls over TicketBaseView for the reply editor, planning, status
 * display and selection, and messages.
 */
package app.presentation;

import change.ChangePlanning;
import change.ChangeStatus;

import base.TicketBaseView;

public interface ConversationView extends TicketBaseView {
    void showEditor();
    void setPlanning(ChangePlanning planning, boolean enabled);
    void updateStatus(String status, ChangeStatus changeStatus);
    void showStatus(ChangeStatus status);
    void showMessage(String message);
    /**
     * Removes a conversation by its long id rather than by a list position.
     */
    void removeConversation(long conversationId);
    void onReset();
    void showReply(String subject, String message);
    void selectStatus(ChangeStatus status);
}
