package views;

import java.util.List;

/** The requester field, as its presenter sees it. */
public interface RequesterFieldMvpView {
    void showErrorMessage(int messageId);

    void hideKeyboard();

    void showUsers(List users);

    void showSnackbar(int messageId, int actionId, String action);

    void showErrorText(String message);

    void showToast(int messageId, int duration, int gravity);

    void showEmptyUsers();
}
