package util;

/** Text checks of the forms. */
public final class TextHelper {
    private TextHelper() {
    }

    /** True when the text holds more than blanks. */
    public static boolean hasText(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
