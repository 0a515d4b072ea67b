/*
 * Supplies SolutionsApi instances through the dagger Factory interface from three providers: the
 * user repository, the user-not-available error handler and the HttpClient. The create method
 * stores the providers, get() resolves all three on each call, and newInstance passes them to the
 * SolutionsApi constructor in that order.
 */
package com.talnero.helpdesk.data.solutions;

import javax.inject.Provider;

import http.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class SolutionsApi_Factory implements Factory<SolutionsApi> {
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider;
    private final Provider<HttpClient> httpClientProvider;

    /**
     * Only the providers are kept, so resolution waits until get() is called.
     */
    public SolutionsApi_Factory(Provider<UserRepository> provider, Provider<UserNotAvailableErrorHandler> provider2, Provider<HttpClient> provider3) {
        this.userRepositoryProvider = provider;
        this.userNotAvailableErrorHandlerProvider = provider2;
        this.httpClientProvider = provider3;
    }

    @Override
    public SolutionsApi get() {
        // Every get() call produces a new SolutionsApi; whether the repository, handler or client
        // is shared depends on the providers passed to create.
        return newInstance(
                this.userRepositoryProvider.get(),
                this.userNotAvailableErrorHandlerProvider.get(),
                this.httpClientProvider.get()
        );
    }

    public static SolutionsApi_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<UserNotAvailableErrorHandler> userNotAvailableErrorHandlerProvider, Provider<HttpClient> httpClientProvider) {
        return new SolutionsApi_Factory(userRepositoryProvider,userNotAvailableErrorHandlerProvider,httpClientProvider);
    }

    public static SolutionsApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler,HttpClient httpClient) {
        return new SolutionsApi(userRepository, userNotAvailableErrorHandler,httpClient);
    }
}
