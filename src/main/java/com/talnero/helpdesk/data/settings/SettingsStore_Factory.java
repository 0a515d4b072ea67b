/*
 * Supplies SettingsStore instances through the dagger Factory interface, holding one Provider for
 * each constructor dependency: the user repository, the user-not-available error handler, the
 * Android Context and TalneRoDatabase. The static create method wraps four providers into a
 * factory. Each get() call then asks every provider for a value and passes the four values, in
 * constructor order, to newInstance, which calls the SettingsStore constructor.
 */
package com.talnero.helpdesk.data.settings;

import javax.inject.Provider;

import android.content.Context;

import com.talnero.helpdesk.app.database.TalneRoDatabase;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class SettingsStore_Factory implements Factory<SettingsStore> {
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<TalneRoDatabase> talneRoDatabaseProvider;

    /**
     * Only the providers are stored, so no dependency is obtained until get() runs.
     */
    public SettingsStore_Factory(Provider<UserRepository> provider, Provider<UserNotAvailableErrorHandler> provider2, Provider<Context> provider3, Provider<TalneRoDatabase> provider4) {
        this.userRepositoryProvider = provider;
        this.userNotAvailableErrorHandlerProvider = provider2;
        this.contextProvider = provider3;
        this.talneRoDatabaseProvider = provider4;
    }

    @Override
    public SettingsStore get() {
        // Each call resolves all four providers again and builds a new SettingsStore; whether the
        // resolved values are shared between instances depends on the providers' own scoping.
        return newInstance(
                this.userRepositoryProvider.get(),
                this.userNotAvailableErrorHandlerProvider.get(),
                this.contextProvider.get(),
                this.talneRoDatabaseProvider.get()
        );
    }

    public static SettingsStore_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider, Provider<Context> contextProvider, Provider<TalneRoDatabase> talneRoDatabaseProvider) {
        return new SettingsStore_Factory(userRepositoryProvider,userNotAvailableErrorHandlerProvider,contextProvider,talneRoDatabaseProvider);
    }

    public static SettingsStore newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context, TalneRoDatabase talneRoDatabase) {
        return new SettingsStore(userRepository, userNotAvailableErrorHandler, context, talneRoDatabase);
    }
}
