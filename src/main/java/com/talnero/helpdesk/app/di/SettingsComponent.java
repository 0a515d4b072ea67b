/*
 * Injects SettingsCustomDisplayFieldsActivity with bindings from SettingsModule and the parent
 * graph; because it extends CustomDisplayFieldsInjector, it can be used wherever that injector is
 * expected.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.settings.activity.SettingsCustomDisplayFieldsActivity;

import component.CustomDisplayFieldsInjector;
import dagger.Subcomponent;

/** The list-fields screen, which the app graph injects. */
@Subcomponent(modules = SettingsModule.class)
public interface SettingsComponent extends CustomDisplayFieldsInjector {

    void inject(SettingsCustomDisplayFieldsActivity activity);

    @Subcomponent.Factory
    interface Factory {
        SettingsComponent create();
    }
}
