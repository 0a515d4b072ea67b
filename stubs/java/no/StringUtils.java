package no;

import android.text.TextUtils;

/**
 * Stand-in for a string helper library under the name the code uses (no.StringUtils, also
 * no.f_2), with the readable and the shrunk member names it calls: g is isEmpty, h is isNotEmpty,
 * d is areEqual.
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

    public static boolean g(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean h(CharSequence value) {
        return isNotEmpty(value);
    }

    public static boolean d(CharSequence first, CharSequence second) {
        return areEqual(first, second);
    }
}
