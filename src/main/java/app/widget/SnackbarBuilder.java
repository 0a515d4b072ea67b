/*
 * Fluent builder for Material Snackbars: the setters only record the action, duration and dismiss
 * callback, and build() reads them to create the Snackbar. It allows up to three lines of message
 * text, attaches the action and dismissal hooks, and returns the Snackbar without showing it.
 */
package app.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import view.ViewHelper;

public class SnackbarBuilder {

    private View view;
    private String text;
    private int duration;
    private String actionText;
    private OnActionListener actionListener;
    private OnDismissListener callback;

    public SnackbarBuilder(View view, String text) {
        this.view = view;
        this.text = text;
        // -1 is Snackbar.LENGTH_SHORT, which stays the default until setDuration changes it.
        this.duration = -1;
    }

    public Snackbar build() {
        final Snackbar snackbar = Snackbar.make(view, text, duration);
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setMaxLines(3);

        // No action button is added when actionText is null or empty, even if a listener was
        // given.
        if (!TextUtils.isEmpty(actionText)) {
            // The click goes through onActionClicked, which calls ViewHelper.onViewClicked first
            // and then calls the listener only if it is non-null.
            snackbar.setAction(actionText, this::onActionClicked);
        }
        if (callback != null) {
            snackbar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
                @Override
                public void onDismissed(Snackbar transientBottomBar, int event) {
                    // The Snackbar's dismiss event code is passed unchanged to the
                    // OnDismissListener.
                    super.onDismissed(transientBottomBar, event);
                    callback.onDismissed(event);
                }
            });
        }
        return snackbar;
    }

    private void onActionClicked(View view) {
        ViewHelper.onViewClicked(view);
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    public SnackbarBuilder setAction(String text, OnActionListener listener) {
        this.actionText = text;
        this.actionListener = listener;
        return this;
    }

    public SnackbarBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public SnackbarBuilder setCallback(OnDismissListener callback) {
        this.callback = callback;
        return this;
    }

    public interface OnActionListener {
        void onAction();
    }

    public interface OnDismissListener {
        void onDismissed(int event);
    }


}
