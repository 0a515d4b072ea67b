/*
 * Groups the Dagger subcomponents for the launch screen and each sign-in screen. Each one exposes
 * a factory whose create call makes a fresh component that injects one activity. Only the domain
 * step takes an argument, an optional LoginInfo bound into its graph. The splash component has no
 * inject method of its own; it injects through the ScreenInjector contract it extends.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.login.activity.ForgotLoginInfoActivity;
import com.talnero.helpdesk.ui.login.activity.LoginAccountSelectionActivity;
import com.talnero.helpdesk.ui.login.activity.LoginCredentialsActivity;
import com.talnero.helpdesk.ui.login.activity.LoginDomainActivity;
import com.talnero.helpdesk.ui.login.activity.LoginSsoActivity;
import com.talnero.helpdesk.ui.login.activity.NewFreshIdRedirectionHandlerActivity;

import component.ScreenInjector;

import dagger.BindsInstance;
import dagger.Subcomponent;

import loginmodel.LoginInfo;

/** The components of the launcher and the sign-in screens, made from the user graph. */
public interface SigninComponents {

    @Subcomponent
    interface Splash extends ScreenInjector {
        @Subcomponent.Factory
        interface Factory {
            Splash create();
        }
    }

    @Subcomponent
    interface LoginDomain {
        void inject(LoginDomainActivity activity);

        @Subcomponent.Factory
        interface Factory {
            /**
             * The LoginInfo is bound as a nullable instance. Anything in this component that
             * injects it must therefore accept null.
             */
            LoginDomain create(@BindsInstance @Nullable LoginInfo loginInfo);
        }
    }

    @Subcomponent
    interface LoginCredentials {
        void inject(LoginCredentialsActivity activity);

        @Subcomponent.Factory
        interface Factory {
            /**
             * This component takes no arguments, like the other sign-in steps after the domain
             * one. Whatever the credentials screen needs about the chosen domain comes from the
             * parent graph.
             */
            LoginCredentials create();
        }
    }

    @Subcomponent
    interface ForgotLoginInfo {
        void inject(ForgotLoginInfoActivity activity);

        @Subcomponent.Factory
        interface Factory {
            ForgotLoginInfo create();
        }
    }

    @Subcomponent
    interface LoginSso {
        void inject(LoginSsoActivity activity);

        @Subcomponent.Factory
        interface Factory {
            LoginSso create();
        }
    }

    @Subcomponent
    interface FreshIdRedirection {
        void inject(NewFreshIdRedirectionHandlerActivity activity);

        @Subcomponent.Factory
        interface Factory {
            FreshIdRedirection create();
        }
    }

    @Subcomponent
    interface LoginAccountSelection {
        void inject(LoginAccountSelectionActivity activity);

        @Subcomponent.Factory
        interface Factory {
            LoginAccountSelection create();
        }
    }
}
