package language;

import android.content.Context;

import localization.Localizer;

/** language.FsPirateLanguage under the name the ticket rows import, which also localizes given text. */
public class PirateLanguage extends language.FsPirateLanguage {
    public PirateLanguage(Context context) {
        super(context);
    }

    public String translate(String text) {
        return Localizer.localize(text);
    }
}
