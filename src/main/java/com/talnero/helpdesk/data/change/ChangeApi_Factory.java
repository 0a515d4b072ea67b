/*
 * Builds ChangeApi instances for Dagger from four untyped Providers, kept in constructor order.
 * get() asks each provider for a value, casts it to the matching ChangeApi constructor parameter
 * type and passes all four to newInstance, which calls the constructor directly.
 */
package com.talnero.helpdesk.data.change;

import javax.inject.Provider;

import android.content.Context;

import legacyhttp.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import dagger.internal.Factory;

public final class ChangeApi_Factory implements Factory {
	private final Provider userRepositoryProvider;
	private final Provider userNotAvailableErrorHandlerProvider;
	private final Provider contextProvider;
	private final Provider httpClientProvider;

	/**
	 * Providers must arrive as user repository, error handler, context and HTTP client; a swapped
	 * pair shows up only as a ClassCastException in get().
	 */
	public ChangeApi_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
		this.userRepositoryProvider = provider;
		this.userNotAvailableErrorHandlerProvider = provider2;
		this.contextProvider = provider3;
		this.httpClientProvider = provider4;
	}

	public static ChangeApi_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
		return new ChangeApi_Factory(provider, provider2, provider3, provider4);
	}

	public static ChangeApi newInstance(UserRepository userRepository, UserNotAvailableErrorHandler userNotAvailableErrorHandler, Context context, HttpClient httpClient) {
		return new ChangeApi(userRepository, userNotAvailableErrorHandler, context, httpClient);
	}

	@Override
	public ChangeApi get() {
		return newInstance((UserRepository) this.userRepositoryProvider.get(), (UserNotAvailableErrorHandler) this.userNotAvailableErrorHandlerProvider.get(), (Context) this.contextProvider.get(), (HttpClient) this.httpClientProvider.get());
	}
}
