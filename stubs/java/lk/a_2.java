package lk;

import android.view.View;

/**
 * Stand-in for a click and lifecycle auto-instrumentation helper under the shrunk name the code
 * uses (lk.a_2): e(view) in click handlers, s(owner) in onStart, t(owner) in onStop. Nothing here
 * records anything, so the calls do nothing.
 */
public final class a_2 {
    private a_2() {
    }

    public static void e(View view) {
    }

    public static void s(Object owner) {
    }

    public static void t(Object owner) {
    }
}
