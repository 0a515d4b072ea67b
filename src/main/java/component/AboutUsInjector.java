/*
 * Injection contract for SettingsAboutUsScreen, with a Factory that builds the injector.
 */
package component;

import com.talnero.helpdesk.ui.user.settings.activity.SettingsAboutUsScreen;

public interface AboutUsInjector {

    void injectAboutUs(SettingsAboutUsScreen settingsAboutUsScreen);

    interface Factory {

        AboutUsInjector create();
    }
}
