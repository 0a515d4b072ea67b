package i;

import android.view.View;
import butterknife.internal.Utils;

/**
 * Stand-in for ButterKnife's butterknife.internal.Utils under the shrunk name the code uses
 * (i.c_2): d is findRequiredViewAsType, c is findRequiredView, a is castView. Hands on to
 * ButterKnife.
 */
public final class c_2 {
    private c_2() {
    }

    public static <T> T d(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static View c(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
