/*
 * Declares attachment-screen calls over TicketBaseView: show, hide or clear attachments, show a
 * file name, set a ChangeStatus, and read the items back as a raw List.
 */
package app.presentation;

import change.ChangeStatus;

import java.util.List;

import base.TicketBaseView;

public interface AttachmentView extends TicketBaseView {
    void showFileName(String name);
    void clearAttachments();
    void hideAttachments();
    void getDescription();
    void showAttachments();
    void setStatus(ChangeStatus status);
    List getItems();
}
