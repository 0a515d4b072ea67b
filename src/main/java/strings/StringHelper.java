package strings;

import android.text.TextUtils;

/** String checks under the name the on-call contact card imports. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
