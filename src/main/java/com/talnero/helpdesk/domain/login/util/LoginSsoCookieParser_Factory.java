/*
 * Supplies LoginSsoCookieParser objects for Dagger: create always returns one shared factory held
 * in a lazily loaded holder class, while get and newInstance build a new parser each call.
 */
package com.talnero.helpdesk.domain.login.util;

import dagger.internal.Factory;

public final class LoginSsoCookieParser_Factory implements Factory {

    private static final class InstanceHolder {
        private static final LoginSsoCookieParser_Factory INSTANCE = new LoginSsoCookieParser_Factory();
    }

    @Override
    public LoginSsoCookieParser get() {
        return newInstance();
    }

    public static LoginSsoCookieParser_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static LoginSsoCookieParser newInstance() {
        return new LoginSsoCookieParser();
    }
}
