/*
 * Dagger factory that creates NotificationStore from providers for the user repository, the
 * user-not-available error handler and NotificationBurstDao. create() and the constructor only
 * keep the providers. Each get() call resolves all three, casts them and builds a fresh
 * NotificationStore through newInstance, passing the arguments in that order.
 */
package com.talnero.helpdesk.data.notifications;

import javax.inject.Provider;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

import notificationburst.NotificationBurstDao;

public final class NotificationStore_Factory implements Factory {
    private final Provider userRepositoryProvider;
    private final Provider userNotAvailableErrorHandlerProvider;
    private final Provider notificationBurstDaoProvider;

    public NotificationStore_Factory(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider notificationBurstDaoProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.notificationBurstDaoProvider = notificationBurstDaoProvider;
    }

    public static NotificationStore_Factory create(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider notificationBurstDaoProvider) {
        return new NotificationStore_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, notificationBurstDaoProvider);
    }

    /**
     * Passes the arguments straight to the NotificationStore constructor. It can be called without
     * providers when the dependencies are already at hand.
     */
    public static NotificationStore newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, NotificationBurstDao notificationBurstDao) {
        return new NotificationStore(userRepository, userNotAvailableErrorHandler, notificationBurstDao);
    }

    @Override
    public NotificationStore get() {
        // The providers are raw, so each cast is checked only at run time. A provider that returns
        // another type throws ClassCastException here.
        return newInstance(
                (UserRepository) userRepositoryProvider.get(),
                (UserNotAvailableErrorHandler) userNotAvailableErrorHandlerProvider.get(),
                (NotificationBurstDao) notificationBurstDaoProvider.get()
        );
    }
}
