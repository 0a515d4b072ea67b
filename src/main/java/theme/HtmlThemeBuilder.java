package theme;

/** How HTML content is styled for the app's theme and language. */
public final class HtmlThemeBuilder {
    private HtmlThemeBuilder() {
    }

    /** The style that gives HTML shown in the app the colours of the app's theme. */
    public static String build(com.talnero.helpdesk.data.common.model.AppThemeSetting theme) {
        return htmltheme.HtmlThemeBuilder.buildStyle(theme);
    }

    /** The languages written right to left, with their codes. */
    public enum Language {
        HEBREW("he"),
        ARABIC("ar");

        private final String languageCode;

        Language(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getLanguageCode() {
            return languageCode;
        }
    }
}
