/*
 * Dagger factory that builds FSCommonApi from five providers, one for each constructor argument.
 * The instance method get resolves every provider and passes the values to the static newInstance,
 * in the constructor's order.
 */
package com.talnero.helpdesk.data.common;

import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;

import legacyhttp.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

/**
 * Stores providers rather than values, so no dependency is resolved until get is called.
 */
public final class FSCommonApi_Factory implements Factory<FSCommonApi> {
    private final Provider<UserRepository> userRepositoryProvider;

    private final Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<HttpClient> httpClientProvider;

    private final Provider<Gson> gsonProvider;

    public FSCommonApi_Factory(Provider<UserRepository> userRepositoryProvider,
            Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider,
            Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider,
            Provider<Gson> gsonProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public FSCommonApi get() {
        // Each call resolves every provider again, so whether dependencies are shared across
        // instances depends on the providers' bindings, not on this factory.
        return newInstance(userRepositoryProvider.get(), userNotAvailableErrorHandlerProvider.get(), contextProvider.get(), httpClientProvider.get(), gsonProvider.get());
    }

    public static FSCommonApi_Factory create(Provider<UserRepository> userRepositoryProvider,
            Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider,
            Provider<Context> contextProvider, Provider<HttpClient> httpClientProvider,
            Provider<Gson> gsonProvider) {
        // Only wraps the providers; nothing is built yet.
        return new FSCommonApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, contextProvider, httpClientProvider, gsonProvider);
    }

    public static FSCommonApi newInstance(UserRepository userRepository,
            UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context,
            HttpClient httpClient, Gson gson) {
        // Lets callers build the API directly from ready-made dependencies, without going through
        // providers.
        return new FSCommonApi(userRepository, userNotAvailableErrorHandler, context, httpClient, gson);
    }
}
