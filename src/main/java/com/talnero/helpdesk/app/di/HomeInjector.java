package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.home.activity.HomeActivity;
import com.talnero.helpdesk.ui.user.home.fragment.NavigationDrawerFragment;

import accountswitch.AccountSwitchContent;
import dialogs.ProfileDialogs;

/**
 * Injects the home screen and the parts it opens over itself: the "more" menu, the profile dialog
 * and the account switch list; and hands out the injector of the deactivated-agents service.
 * The user component implements it.
 */
public interface HomeInjector {
    void inject(HomeActivity activity);

    void inject(NavigationDrawerFragment fragment);

    void inject(ProfileDialogs dialog);

    void inject(AccountSwitchContent content);

    DeactivatedAgentsComponent.Factory deactivatedAgentsComponentFactory();
}
