package validation;

/** Whether a text holds something other than blanks. */
public final class StringValidator {
    private StringValidator() {
    }

    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
