package localization;

/**
 * Gives the text that a screen shows for a string it read from the app's resources. The
 * resources hold the text itself, so it is handed back as it is; a missing text becomes empty.
 * The code reaches it under several names (INSTANCE, instance, Companion, text); they are all
 * this one.
 */
public final class Localizer {

    public static final Localizer INSTANCE = new Localizer();

    public static final Localizer instance = INSTANCE;

    public static final Localizer Companion = INSTANCE;

    public static final Localizer text = INSTANCE;

    private Localizer() {
    }

    public static String localize(String text) {
        return text == null ? "" : text;
    }

    public static String translate(String text) {
        return localize(text);
    }

    public static String format(String text) {
        return localize(text);
    }
}
