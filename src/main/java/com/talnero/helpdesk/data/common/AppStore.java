package com.talnero.helpdesk.data.common;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * App-wide values kept across starts, in the app's shared preferences: the app version the data
 * was last migrated for, and which one-time screens were shown.
 */
@Singleton
public class AppStore {
    private static final String PREFERENCES = "app_store";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_ONBOARDING_SHOWN = "onboarding_screen_shown";

    private final SharedPreferences preferences;

    @Inject
    public AppStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The version code stored at the last start; -1 before the first. */
    public int getAppVersionCode() {
        return preferences.getInt(KEY_APP_VERSION_CODE, -1);
    }

    public void setAppVersionCode(int versionCode) {
        preferences.edit().putInt(KEY_APP_VERSION_CODE, versionCode).apply();
    }

    public boolean isOnboardingScreenShown() {
        return preferences.getBoolean(KEY_ONBOARDING_SHOWN, false);
    }

    public void setOnboardingScreenShown(boolean shown) {
        preferences.edit().putBoolean(KEY_ONBOARDING_SHOWN, shown).apply();
    }
}
