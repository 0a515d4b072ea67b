/*
 * Turns a theme setting into its label from string resources; light and dark have their own
 * labels, and every other setting shows the system default label. A null setting throws at the
 * switch.
 */
package theme;

import android.content.Context;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.model.AppThemeSetting;

/** The name of a theme setting as the settings screen shows it. */
public final class ThemeNameResolver {
    private ThemeNameResolver() {
    }

    public static String getName(Context context, AppThemeSetting theme) {
        switch (theme) {
            case LIGHT:
                return context.getString(R.string.settings_theme_light);
            case DARK:
                return context.getString(R.string.settings_theme_dark);
            default:
                return context.getString(R.string.settings_theme_system_default);
        }
    }
}
