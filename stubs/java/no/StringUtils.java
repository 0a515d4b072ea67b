package no;

import android.text.TextUtils;

/**
 * Stand-in for a string helper library under the name the code uses (no.StringUtils), with the
 * member names it calls.
 */
public class StringUtils {
    protected StringUtils() {
    }

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    public static boolean areEqual(CharSequence first, CharSequence second) {
        return TextUtils.equals(first, second);
    }
}
