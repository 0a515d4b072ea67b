package strings;

/** text.StringUtils's checks under the name the ticket detail files import. */
public final class TextUtil {
    private TextUtil() {
    }

    public static boolean isNotEmpty(CharSequence value) {
        return text.StringUtils.isNotEmpty(value);
    }

    public static boolean areEqual(CharSequence first, CharSequence second) {
        return text.StringUtils.areEqual(first, second);
    }

    public static boolean isNullOrEmpty(String value) {
        return text.StringUtils.isNullOrEmpty(value);
    }
}
