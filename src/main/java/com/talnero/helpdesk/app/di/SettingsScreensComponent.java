package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;

import component.AboutUsInjector;
import component.ManageAccountsInjector;
import component.NotificationSettingsInjector;
import component.SupportInjector;
import dagger.Subcomponent;

/** The settings screen and the screens it opens: about, support, manage accounts and notifications. */
@Subcomponent(modules = SettingsModule.class)
public interface SettingsScreensComponent extends NotificationSettingsInjector, AboutUsInjector, SupportInjector, ManageAccountsInjector {

    void inject(SettingsDetailActivity activity);

    @Subcomponent.Factory
    interface Factory {
        SettingsScreensComponent create();
    }
}
