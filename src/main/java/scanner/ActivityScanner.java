package scanner;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Watches a screen's keyboard: each time the screen lays out with the keyboard hidden (its visible
 * part nearly as tall as its content), the listener hears onBackPressed2.
 */
public final class ActivityScanner {

    public interface ScanListener {
        /** The keyboard is hidden. */
        void onBackPressed2();
    }

    private ActivityScanner() {
    }

    public static void register(Activity activity, ScanListener listener) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            int keyboard = content.getRootView().getHeight() - visible.bottom;
            if (keyboard < content.getRootView().getHeight() * 0.15) {
                listener.onBackPressed2();
            }
        });
    }
}
