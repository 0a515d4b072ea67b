package com.talnero.helpdesk.data.servicecatalog;

import Yl.a_2;

import android.content.Context;

import com.google.gson.Gson;

import httpclient.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

/**
 * Creates a new ServiceCatalogApi on every get(). Each dependency is fetched from its provider at
 * that moment, and no instance is kept.
 */
public final class ServiceCatalogApi_Factory implements Factory {
    private final a_2 userRepositoryProvider;
    private final a_2 userNotAvailableErrorHandlerProvider;
    private final a_2 contextProvider;
    private final a_2 httpClientProvider;
    private final a_2 gsonProvider;

    public ServiceCatalogApi_Factory(a_2 userRepositoryProvider, a_2 userNotAvailableErrorHandlerProvider, a_2 contextProvider, a_2 httpClientProvider, a_2 gsonProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static ServiceCatalogApi_Factory create(a_2 userRepositoryProvider, a_2 userNotAvailableErrorHandlerProvider, a_2 contextProvider, a_2 httpClientProvider, a_2 gsonProvider) {
        return new ServiceCatalogApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, contextProvider, httpClientProvider, gsonProvider);
    }

    public static ServiceCatalogApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context, HttpClient httpClient, Gson gson) {
        return new ServiceCatalogApi(userRepository, userNotAvailableErrorHandler, context, httpClient, gson);
    }

    @Override
    public ServiceCatalogApi get() {
        // The casts rely on the constructor order: user repository, error handler, Context,
        // HttpClient, then Gson. If any two providers are swapped, a ClassCastException is thrown
        // here rather than when the factory is created.
        return newInstance(
                (UserRepository) userRepositoryProvider.get(),
                (UserNotAvailableErrorHandler) userNotAvailableErrorHandlerProvider.get(),
                (Context) contextProvider.get(),
                (HttpClient) httpClientProvider.get(),
                (Gson) gsonProvider.get()
        );
    }
}
