/*
 * Dagger factory that builds MigrationApi from three providers: the context, the user repository
 * and the HTTP client. Neither the factory nor newInstance caches anything, so each get() call
 * constructs a new MigrationApi.
 */
package com.talnero.helpdesk.data.migration;

import javax.inject.Provider;

import android.content.Context;

import legacyhttp.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;

import dagger.internal.Factory;

public final class MigrationApi_Factory implements Factory<MigrationApi> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HttpClient> httpClientProvider;

  public MigrationApi_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HttpClient> httpClientProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.httpClientProvider = httpClientProvider;
  }

  /**
   * Reads each provider at call time, so the instance uses whatever each provider returns at that
   * moment.
   */
  @Override
  public MigrationApi get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), httpClientProvider.get());
  }

  public static MigrationApi_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider, Provider<HttpClient> httpClientProvider) {
    return new MigrationApi_Factory(contextProvider, userRepositoryProvider, httpClientProvider);
  }

  /**
   * Calls the constructor directly; get() delegates to this method after resolving the providers.
   */
  public static MigrationApi newInstance(Context context, UserRepository userRepository,
      HttpClient httpClient) {
    return new MigrationApi(context, userRepository, httpClient);
  }
}
