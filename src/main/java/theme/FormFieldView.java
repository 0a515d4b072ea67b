/*
 * Maps a theme setting to AppCompat's default night mode, which applies to the whole app: dark
 * forces night, light forces day, and any other setting follows the system. A null setting throws
 * at the switch.
 */
package theme;

import androidx.appcompat.app.AppCompatDelegate;

import com.talnero.helpdesk.data.common.model.AppThemeSetting;

/**
 * Applies a theme setting to the app's screens through the night mode of AppCompat.
 */
public final class FormFieldView {
    private FormFieldView() {
    }

    public static void applyTheme(AppThemeSetting themeSetting) {
        switch (themeSetting) {
            case DARK:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
