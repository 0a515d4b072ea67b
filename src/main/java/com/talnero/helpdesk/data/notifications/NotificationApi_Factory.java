/*
 * Dagger factory that creates NotificationApi from three providers. create() only stores the
 * providers, and nothing is resolved until get() runs. Each get() call takes a value from every
 * provider, casts it to the matching constructor parameter and builds a new NotificationApi
 * through newInstance.
 */
package com.talnero.helpdesk.data.notifications;

import javax.inject.Provider;

import httpclient.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class NotificationApi_Factory implements Factory {
    private final Provider userRepositoryProvider;
    private final Provider userNotAvailableErrorHandlerProvider;
    private final Provider httpClientProvider;

    public NotificationApi_Factory(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider httpClientProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static NotificationApi_Factory create(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider httpClientProvider) {
        return new NotificationApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, httpClientProvider);
    }

    /**
     * Static path that skips the providers. get() uses it, and it can also be called directly with
     * ready instances.
     */
    public static NotificationApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, HttpClient httpClient) {
        return new NotificationApi(userRepository, userNotAvailableErrorHandler, httpClient);
    }

    @Override
    public NotificationApi get() {
        // The providers are raw, so these casts are unchecked at compile time. A provider that
        // supplies the wrong type fails here with ClassCastException.
        return newInstance(
                (UserRepository) userRepositoryProvider.get(),
                (UserNotAvailableErrorHandler) userNotAvailableErrorHandlerProvider.get(),
                (HttpClient) httpClientProvider.get()
        );
    }
}
