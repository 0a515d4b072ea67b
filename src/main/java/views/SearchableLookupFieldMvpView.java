/*
 * Declares the calls a searchable lookup field presenter makes on its view: option lists or their
 * absence, progress, the keyboard, and error or notice feedback.
 */
package views;

import java.util.List;

/** The lookup field, as its presenter sees it. */
public interface SearchableLookupFieldMvpView {
    void showErrorMessage(int errorCode);

    void showProgress();

    void hideKeyboard();

    void showOptions(List items);

    void showSnackbar(int id, int textSizeId, String colorString);

    void showEmptyOptions();

    void showErrorText(String helpText);

    void showToast(int visibility, int textColor, int iconId);

    void hideProgress();
}
