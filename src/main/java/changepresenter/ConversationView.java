package changepresenter;

import attachment.Attachment;
import base.BaseView;
import changemodel.ChangePlanItem;
import changemodel.ChangePlanning;

/** The planning screen as its presenter drives it: the plans shown, a plan changed, a file to download. */
public interface ConversationView extends BaseView {
    void onReset();

    void hideLoading();

    void onAttachmentLoaded(Attachment attachment);

    void onDownloadRequested(String fileName, String url);

    void onDownloadStarted(long referenceId);

    void onPlanItemChanged(ChangePlanItem plan);

    void onPlanningLoaded(ChangePlanning changePlanning, boolean isEditable);

    void showMessage(String message);
}
