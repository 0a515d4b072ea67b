package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.settings.activity.NotificationSettingsActivity;

import component.AboutUsInjector;
import component.ManageAccountsInjector;
import component.SupportInjector;
import dagger.Subcomponent;

/** The screens that the settings screen opens: about, support, manage accounts and notifications. */
@Subcomponent(modules = SettingsModule.class)
public interface SettingsScreensComponent extends AboutUsInjector, SupportInjector, ManageAccountsInjector {

    void injectNotificationSettings(NotificationSettingsActivity notificationSettingsActivity);

    @Subcomponent.Factory
    interface Factory {
        SettingsScreensComponent create();
    }
}
