/*
 * Null-tolerant checks: null and zero-length text both count as empty, and equality defers to
 * TextUtils.equals, under which two nulls are equal.
 */
package text;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean areEqual(CharSequence first, CharSequence second) {
        return android.text.TextUtils.equals(first, second);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }
}
