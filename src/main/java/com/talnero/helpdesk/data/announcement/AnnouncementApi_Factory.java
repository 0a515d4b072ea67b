/*
 * Dagger factory for AnnouncementApi that resolves four providers on each get() call and passes
 * them to a new instance. Unlike the alert factory, it also supplies an Android Context.
 */
package com.talnero.helpdesk.data.announcement;

import javax.inject.Provider;

import android.content.Context;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

import network.HttpClient;

public final class AnnouncementApi_Factory implements Factory {
    /**
     * The fields are declared in a different order from the constructor parameters. Only the
     * constructor and newInstance order matter, and it must be user repository, error handler,
     * context, then HTTP client.
     */
    private final Provider contextProvider;
    private final Provider httpClientProvider;
    private final Provider userNotAvailableErrorHandlerProvider;
    private final Provider userRepositoryProvider;

    public AnnouncementApi_Factory(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider contextProvider, Provider httpClientProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.userNotAvailableErrorHandlerProvider = userNotAvailableErrorHandlerProvider;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Stores the providers without resolving them, so dependency lookup is delayed until get().
     */
    public static AnnouncementApi_Factory create(Provider userRepositoryProvider, Provider userNotAvailableErrorHandlerProvider, Provider contextProvider, Provider httpClientProvider) {
        return new AnnouncementApi_Factory(userRepositoryProvider, userNotAvailableErrorHandlerProvider, contextProvider, httpClientProvider);
    }

    /**
     * The argument order is fixed by AnnouncementApi's constructor. Swapping context and
     * httpClient would not compile because their types differ.
     */
    public static AnnouncementApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context, HttpClient httpClient) {
        return new AnnouncementApi(userRepository, userNotAvailableErrorHandler, context, httpClient);
    }

    /**
     * Each call resolves every provider again and returns a new AnnouncementApi, with each raw
     * provider value cast to its parameter type.
     */
    @Override
    public AnnouncementApi get() {
        return newInstance((UserRepository) this.userRepositoryProvider.get(), (UserNotAvailableErrorHandler) this.userNotAvailableErrorHandlerProvider.get(), (Context) this.contextProvider.get(), (HttpClient) this.httpClientProvider.get());
    }
}
