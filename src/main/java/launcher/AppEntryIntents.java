package launcher;

import android.content.Context;
import android.content.Intent;

import screen.SplashScreen;

/** The intent that starts the app as its launcher icon does. */
public final class AppEntryIntents {
    private AppEntryIntents() {
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SplashScreen.class).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
