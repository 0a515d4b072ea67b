package viewbinding;

import android.view.View;

/**
 * ButterKnife's view lookup helper (butterknife.internal.Utils) under the name the task form's
 * binding uses; it hands on to binding.ViewFinder.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return binding.ViewFinder.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return binding.ViewFinder.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return binding.ViewFinder.castView(view, id, who, cls);
    }
}
