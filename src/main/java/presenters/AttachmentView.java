package presenters;

import java.util.List;

import com.talnero.helpdesk.ui.common.attachment.fragment.FSAttachmentFragment;

import base.TicketBaseView;
import models.ChangePlan;

/** The plan edit screen as its presenter drives it: the description to save, the error shown, the plan once saved. */
public interface AttachmentView extends TicketBaseView, FSAttachmentFragment.AttachmentListener {
    void showError(String message);

    void hideError();

    void onNothingChanged();

    void showLoadError();

    void getDescription();

    void onClose();

    void onPlanUpdated(ChangePlan changePlan);

    List getItems();

    void scrollToAttachments(List list);

    /** Files just picked are scrolled into sight. */
    @Override
    default void onAttachmentsAdded(List attachments) {
        scrollToAttachments(attachments);
    }
}
