/*
 * Injection contract for SettingsCustomDisplayFieldsActivity; a nested Factory has one create
 * method that returns the injector.
 */
package component;

import com.talnero.helpdesk.ui.user.settings.activity.SettingsCustomDisplayFieldsActivity;

public interface CustomDisplayFieldsInjector {

    void injectCustomDisplayFields(SettingsCustomDisplayFieldsActivity settingsCustomDisplayFieldsActivity);

    interface Factory {

        CustomDisplayFieldsInjector create();
    }
}
