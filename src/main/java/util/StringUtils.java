package util;

/** Null-safe string checks. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when the text holds anything but blanks. */
    public static boolean hasText(CharSequence text) {
        return text != null && text.toString().trim().length() > 0;
    }

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
