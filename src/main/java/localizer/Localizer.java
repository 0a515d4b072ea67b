package localizer;

/** The account's custom translations under the name the change page imports; see localization.Localizer. */
public final class Localizer {
    private Localizer() {
    }

    public static String localize(String text) {
        return localization.Localizer.localize(text);
    }
}
