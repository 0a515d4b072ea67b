package language;

import android.content.Context;

import localization.Localizer;

/** The app's strings in the user's helpdesk terms: a string resource, localized. */
public class FsPirateLanguage {
    private final Context context;

    public FsPirateLanguage(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return Localizer.INSTANCE.localize(context.getString(resId));
    }
}
