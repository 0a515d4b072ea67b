package text;

/** The account's custom translations under the name the change list imports; see localization.Localizer. */
public final class Localizer {
    public static final Localizer INSTANCE = new Localizer();

    private Localizer() {
    }

    public String localize(String text) {
        return localization.Localizer.localize(text);
    }

    /** A text put together for display, in the account's custom translation. */
    public static String format(String text) {
        return localization.Localizer.localize(text);
    }
}
