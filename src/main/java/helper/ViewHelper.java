package helper;

import android.view.View;

/**
 * Small view helpers shared by the screens.
 */
public final class ViewHelper {

    /** How long a clicked view stays disabled, so that a second tap does not repeat the action. */
    private static final long DOUBLE_CLICK_INTERVAL_MS = 500;

    private ViewHelper() {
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
}
