package appvariant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The configuration of the app variant that the signed-in account set up (values kept on the
 * device by key). Signing out of the app clears it.
 */
public class AppVariantConfigurationManager {
    private static final String PREFERENCES = "app_variant_configuration";

    private final SharedPreferences preferences;

    public AppVariantConfigurationManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return preferences.getString(key, null);
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void onAppLogout() {
        preferences.edit().clear().apply();
    }
}
