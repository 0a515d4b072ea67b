package view;

import base.BaseView;

import java.util.List;

/** The note screen as its presenter drives it. */
public interface AddEditNoteView extends BaseView {
    void showDescriptionError(String message);

    void showToast(int messageRes);

    void showAgents(List<?> agents);

    List<?> getTokens();

    void onAgentsEmpty();

    void hideErrors();

    void hideToHolder();

    void clearAgents();

    String getDescription();

    void showToError(String message);

    void showGenericError();

    void showMessage(String message);

    void onNoteSaved();

    void onSubmitFinished();

    List<?> getAttachments();

    void setDescription(String bodyHtml);

    /** Lays the screen out again after its content changed. */
    default void refreshView() {
    }
}
