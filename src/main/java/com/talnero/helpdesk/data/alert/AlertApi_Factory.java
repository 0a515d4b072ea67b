/*
 * Dagger factory that creates a new AlertApi on every get() call. Its three dependencies are
 * pulled from providers at that moment, not when the factory is built.
 */
package com.talnero.helpdesk.data.alert;

import javax.inject.Provider;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

import network.HttpClient;

public final class AlertApi_Factory implements Factory {
    /**
     * The providers are raw types, so get() casts each resolved value to the type AlertApi's
     * constructor expects.
     */
    private final Provider userRepositoryProvider;
    private final Provider userNotAvailableErrorHandlerProvider;
    private final Provider httpClientProvider;

    public AlertApi_Factory(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider httpClientProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Gives the same result as calling the constructor directly. The providers are stored, not
     * resolved, so nothing is built until get().
     */
    public static AlertApi_Factory create(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider httpClientProvider) {
        return new AlertApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, httpClientProvider);
    }

    /**
     * Builds directly from ready instances, skipping the providers. The argument order must match
     * AlertApi's constructor.
     */
    public static AlertApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, HttpClient httpClient) {
        return new AlertApi(userRepository, userNotAvailableErrorHandler, httpClient);
    }

    /**
     * Resolves all three providers on each call, so a fresh AlertApi is returned every time.
     */
    @Override
    public AlertApi get() {
        return newInstance((UserRepository) this.userRepositoryProvider.get(), (UserNotAvailableErrorHandler) this.userNotAvailableErrorHandlerProvider.get(), (HttpClient) this.httpClientProvider.get());
    }
}
