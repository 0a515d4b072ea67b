/*
 * Dagger factory that creates ServiceCatalogApi from five providers: user repository, error
 * handler, Context, HttpClient and Gson. The constructor and create() only store the providers.
 * Each get() call resolves every provider, casts the values and builds a new ServiceCatalogApi
 * through newInstance, so instances are never reused by this factory. The argument order in get()
 * must match the ServiceCatalogApi constructor, because newInstance passes them positionally.
 */
package com.talnero.helpdesk.data.servicecatalog;

import javax.inject.Provider;

import android.content.Context;

import com.google.gson.Gson;

import httpclient.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class ServiceCatalogApi_Factory implements Factory {
    private final Provider userRepositoryProvider;
    private final Provider userNotAvailableErrorHandlerProvider;
    private final Provider contextProvider;
    private final Provider httpClientProvider;
    private final Provider gsonProvider;

    public ServiceCatalogApi_Factory(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider contextProvider, Provider httpClientProvider, Provider gsonProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ServiceCatalogApi_Factory create(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider contextProvider, Provider httpClientProvider, Provider gsonProvider) {
        return new ServiceCatalogApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, contextProvider, httpClientProvider, gsonProvider);
    }

    /**
     * Static route to the constructor for callers that already hold the five dependencies instead
     * of providers.
     */
    public static ServiceCatalogApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context, HttpClient httpClient, Gson gson) {
        return new ServiceCatalogApi(userRepository, userNotAvailableErrorHandler, context, httpClient, gson);
    }

    @Override
    public ServiceCatalogApi get() {
        // The providers are raw, so these casts are unchecked until run time. A provider that
        // yields the wrong type throws ClassCastException here rather than at compile time.
        return newInstance(
                (UserRepository) userRepositoryProvider.get(),
                (UserNotAvailableErrorHandler) userNotAvailableErrorHandlerProvider.get(),
                (Context) contextProvider.get(),
                (HttpClient) httpClientProvider.get(),
                (Gson) gsonProvider.get()
        );
    }
}
