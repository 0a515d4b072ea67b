/*
 * Provides the sign-in graph's user and login interactors and the SSO cookie parser. The user
 * interactor is built from the user repository and the database's user DAO. It is then passed into
 * the login interactor, together with the login API, app store, analytics tracker and property
 * reader. Both interactors are singletons, so every sign-in screen works with the same login
 * state.
 */
package com.talnero.helpdesk.app.di;

import analytics.AnalyticsTracker;

import android.content.Context;

import com.talnero.helpdesk.app.database.TalneRoDatabase;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.common.util.PropertyReader;
import com.talnero.helpdesk.data.login.LoginApi;
import com.talnero.helpdesk.domain.login.interactor.LoginInteractor;
import com.talnero.helpdesk.domain.login.interactor.impl.LoginInteractorImpl;
import com.talnero.helpdesk.domain.login.util.LoginSsoCookieParser;
import com.talnero.helpdesk.domain.login.util.LoginSsoCookieParser_Factory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.interactor.UserInteractor2;
import talnero.libraries.user.domain.interactor.impl.UserInteractor2Impl;

/**
 * Sign-in's bindings. The login interactor is one for the app: the domain step chooses the domain
 * that the later steps sign in to.
 */
@Module
public final class SigninModule {

    /**
     * This binding is a singleton, so the login interactor and any other consumer share one
     * instance over a single user DAO.
     */
    @Provides
    @Singleton
    static UserInteractor2 provideUserInteractor2(UserRepository userRepository, TalneRoDatabase database) {
        return new UserInteractor2Impl(userRepository, database.userDao());
    }

    @Provides
    @Singleton
    static LoginInteractor provideLoginInteractor(Context context, LoginApi loginApi, AppStore appStore, AnalyticsTracker analytics,
                                                  UserInteractor2 userInteractor2, PropertyReader propertyReader, TalneRoDatabase database) {
        // The injected UserInteractor2 is the singleton from the method above. That makes this
        // binding depend on it being provided first in the same graph.
        return new LoginInteractorImpl(context, loginApi, appStore, analytics, userInteractor2, propertyReader, database);
    }

    /**
     * This binding has no scope, so every request creates a new parser.
     */
    @Provides
    static LoginSsoCookieParser provideLoginSsoCookieParser() {
        return LoginSsoCookieParser_Factory.newInstance();
    }
}
