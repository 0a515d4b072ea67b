package bindinghelpers;

import android.view.View;

import butterknife.internal.Utils;

/**
 * ButterKnife's view lookup helper (butterknife.internal.Utils) under the name the catalog item
 * screen's generated binding uses; each lookup hands on to ButterKnife's own.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
