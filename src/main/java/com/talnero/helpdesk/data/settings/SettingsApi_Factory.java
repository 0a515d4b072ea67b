/*
 * Dagger factory for SettingsApi that holds one provider for each of its four constructor
 * dependencies. Each get() reads a value from every provider and builds a new SettingsApi, so this
 * class caches nothing itself. create wraps the providers, and newInstance is the plain
 * constructor call shared by get and direct callers.
 */
package com.talnero.helpdesk.data.settings;

import javax.inject.Provider;

import android.content.Context;

import httpclient.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class SettingsApi_Factory implements Factory<SettingsApi> {

    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<HttpClient> httpClientProvider;

    public SettingsApi_Factory(Provider<UserRepository> userRepositoryProvider, Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider, Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public SettingsApi get() {
        // Provider values are passed in the same order as the SettingsApi constructor parameters.
        return newInstance(
            userRepositoryProvider.get(),
            userNotAvailableErrorHandlerProvider.get(),
            contextProvider.get(),
            httpClientProvider.get()
        );
    }

    public static SettingsApi_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider, Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider) {
        return new SettingsApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, contextProvider, httpClientProvider);
    }

    public static SettingsApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, HttpClient httpClient) {
        return new SettingsApi(userRepository, errorHandler, context, httpClient);
    }
}
