package htmlstyle;

/** The style that HTML content needs for its own script: right to left for Hebrew and Arabic text. */
public final class HtmlThemeBuilder {
    private HtmlThemeBuilder() {
    }

    public static String build(String html) {
        if (html != null) {
            for (int i = 0; i < html.length(); i++) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(html.charAt(i));
                if (block == Character.UnicodeBlock.HEBREW || block == Character.UnicodeBlock.ARABIC) {
                    return "body{direction:rtl;text-align:right;}";
                }
            }
        }
        return "";
    }
}
