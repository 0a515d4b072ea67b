package base;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The dialogs of one screen (an activity or a fragment): at most one message dialog and one
 * progress dialog at a time.
 */
final class ScreenDialogs {

    private final Context context;

    private AlertDialog dialog;

    private ProgressDialog progressDialog;

    ScreenDialogs(Context context) {
        this.context = context;
    }

    /**
     * Shows a dialog with up to two buttons. A button whose label is null is left out; a button
     * closes the dialog, then runs its listener if there is one.
     */
    void showAlert(String title, String message, String positiveText,
                   View.OnClickListener positiveListener, String negativeText,
                   View.OnClickListener negativeListener, boolean cancelable) {
        dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog shown = builder.create();
        shown.setOnShowListener(d -> {
            bindButton(shown, AlertDialog.BUTTON_POSITIVE, positiveListener);
            bindButton(shown, AlertDialog.BUTTON_NEGATIVE, negativeListener);
        });
        dialog = shown;
        shown.show();
    }

    /** The message dialog shown last, or null. */
    AlertDialog getShownDialog() {
        return dialog;
    }

    /** A message with a single OK button. */
    void showMessage(String title, String message, boolean cancelable) {
        showAlert(title, message, context.getString(android.R.string.ok), null, null, null,
                cancelable);
    }

    private static void bindButton(AlertDialog shown, int which, View.OnClickListener listener) {
        View button = shown.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(v -> {
            shown.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @SuppressWarnings("deprecation")
    void showProgress(String title, String message, boolean cancelable) {
        hideProgress();
        progressDialog = ProgressDialog.show(context, title, message, true, cancelable);
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
