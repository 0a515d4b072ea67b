package locale;

/** The account's custom translations under the name the search screen imports; see localization.Localizer. */
public final class Localizer {
    public static final Localizer instance = new Localizer();

    private Localizer() {
    }

    public String translate(String text) {
        return localization.Localizer.localize(text);
    }

    /** As translate, for the callers that reach it without the instance. */
    public static String localize(String text) {
        return localization.Localizer.localize(text);
    }
}
