package base;

import android.view.View;

/** The common dialogs of a screen (an activity or a fragment), under every name the screens call. */
public interface DialogHost {

    /** The screen's dialogs, made on first use. */
    ScreenDialogs screenDialogs();

    /**
     * Shows a dialog with up to two buttons. A button whose label is null is left out; a null
     * listener just closes the dialog.
     */
    default void showAlertDialog(String title, String message, String positiveText,
                                 View.OnClickListener positiveListener, String negativeText,
                                 View.OnClickListener negativeListener, boolean cancelable) {
        screenDialogs().showAlert(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    default void showConfirmationDialog(String title, String message, String positiveText,
                                        View.OnClickListener positiveListener, String negativeText,
                                        View.OnClickListener negativeListener, boolean cancelable) {
        showAlertDialog(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    default void showConfirmDialog(String title, String message, String positiveText,
                                   View.OnClickListener positiveListener, String negativeText,
                                   View.OnClickListener negativeListener, boolean cancelable) {
        showAlertDialog(title, message, positiveText, positiveListener, negativeText,
                negativeListener, cancelable);
    }

    /** A message with a single OK button. */
    default void showAlertDialog(String title, String message, boolean cancelable) {
        screenDialogs().showMessage(title, message, cancelable);
    }

    default void showMessageDialog(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    default void showErrorMessage(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    default void showMessage(String title, String message, boolean cancelable) {
        showAlertDialog(title, message, cancelable);
    }

    default void dismissDialog() {
        screenDialogs().dismiss();
    }

    /** A blocking progress dialog, shown until hideProgressDialog. */
    default void showProgressDialog(String title, String message, boolean cancelable) {
        screenDialogs().showProgress(title, message, cancelable);
    }

    default void hideProgressDialog() {
        screenDialogs().hideProgress();
    }
}
