package pixels;

import android.content.res.Resources;

/** Converts screen pixels to density-independent pixels. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int pxToDp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
