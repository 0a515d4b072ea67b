package helper;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Small view helpers shared by the screens. The click, date, time and start/stop hooks are where
 * the screens report user actions for usage tracking; no tracking service is part of the app, so
 * they record nothing.
 */
public class ViewHelper {

    /** How long a clicked view stays disabled, so that a second tap does not repeat the action. */
    private static final long DOUBLE_CLICK_INTERVAL_MS = 500;

    protected ViewHelper() {
    }

    /**
     * Disables the clicked view for a short while; it is enabled again afterwards.
     */
    public static void preventDoubleClick(View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), DOUBLE_CLICK_INTERVAL_MS);
    }

    public static void debounceClick(View view) {
        preventDoubleClick(view);
    }

    /** Disables the view for good, so that repeated taps do not act twice. */
    public static void disableView(View view) {
        view.setEnabled(false);
    }

    public static void clearFocus(View view) {
        view.clearFocus();
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        view.setChecked(checked);
    }

    public static void setOnCheckedChangeListener(CompoundButton view,
                                                  CompoundButton.OnCheckedChangeListener listener) {
        view.setOnCheckedChangeListener(listener);
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void setTextRes(TextView view, int textResId) {
        view.setText(textResId);
    }

    public static void addTextWatcher(TextView view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
    }

    public static void addTextChangedListener(TextView view, TextWatcher watcher) {
        addTextWatcher(view, watcher);
    }

    // <editor-fold desc="Usage-tracking hooks">

    public static void trackClick(View view) {
    }

    public static void onViewClicked(View view) {
        trackClick(view);
    }

    public static void handleClick(View view) {
        trackClick(view);
    }

    public static void onClick(View view) {
        trackClick(view);
    }

    public static void recordClick(View view) {
        trackClick(view);
    }

    public static void onCheckedChanged(CompoundButton view, boolean checked) {
    }

    public static void onDateSet(Object view, int year, int month, int dayOfMonth) {
    }

    public static void onTimeSet(Object view, int hourOfDay, int minute) {
    }

    public static void onStart(Object screen) {
    }

    public static void onStop(Object screen) {
    }

    public static void trackStart(Object screen) {
        onStart(screen);
    }

    public static void trackStop(Object screen) {
        onStop(screen);
    }

    public static void onFragmentStarted(Object screen) {
        onStart(screen);
    }

    public static void onFragmentStopped(Object screen) {
        onStop(screen);
    }

    public static void onFragmentStart(Object screen) {
        onStart(screen);
    }

    public static void onFragmentStop(Object screen) {
        onStop(screen);
    }

    public static void applyFullScreen(Object screen) {
        onStart(screen);
    }

    public static void register(Object screen) {
    }

    public static void unregister(Object screen) {
    }

    // </editor-fold>
}
