/*
 * Builds FSNotificationChannelMigrationHelper for Dagger from a provider of the application
 * context. get asks the provider for a context on every call and builds a new helper. newInstance
 * skips the provider, for callers that already hold a Context.
 */
package com.talnero.helpdesk.domain.migration.interactor.helper;

import javax.inject.Provider;

import android.content.Context;

import dagger.internal.Factory;

public final class FSNotificationChannelMigrationHelper_Factory implements Factory {
    private final Provider appContextProvider;

    public FSNotificationChannelMigrationHelper_Factory(Provider appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    public static FSNotificationChannelMigrationHelper_Factory create(Provider appContextProvider) {
        return new FSNotificationChannelMigrationHelper_Factory(appContextProvider);
    }

    public static FSNotificationChannelMigrationHelper newInstance(Context context) {
        return new FSNotificationChannelMigrationHelper(context);
    }

    @Override
    public FSNotificationChannelMigrationHelper get() {
        // The provider is raw, so a value that is not a Context fails here with
        // ClassCastException.
        return newInstance((Context) this.appContextProvider.get());
    }
}
