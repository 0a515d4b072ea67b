/*
 * Dagger factory that builds SettingsInteractorImpl from four providers. Each get call asks every
 * provider for a value, casts it to the constructor's parameter type and hands the four values to
 * newInstance, so a new instance results per call with no caching here. create only wraps the
 * providers, and newInstance is the plain constructor call.
 */
package com.talnero.helpdesk.domain.settings.interactor.impl;

import javax.inject.Provider;

import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.settings.SettingsApi;
import com.talnero.helpdesk.data.settings.SettingsStore;

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import dagger.internal.Factory;

public final class SettingsInteractorImpl_Factory implements Factory {
  private final Provider appStoreProvider;
  private final Provider authenticatedUserInteractorProvider;
  private final Provider settingsApiProvider;
  private final Provider settingsStoreProvider;

  /**
   * Arguments arrive in constructor order, which differs from the alphabetical order of the field
   * declarations.
   */
  public SettingsInteractorImpl_Factory(Provider authenticatedUserInteractorProvider, Provider settingsStoreProvider, Provider settingsApiProvider, Provider appStoreProvider) {
    this.authenticatedUserInteractorProvider = authenticatedUserInteractorProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.settingsApiProvider = settingsApiProvider;
    this.appStoreProvider = appStoreProvider;
  }

  public static SettingsInteractorImpl_Factory create(Provider authenticatedUserInteractorProvider, Provider settingsStoreProvider, Provider settingsApiProvider, Provider appStoreProvider) {
    return new SettingsInteractorImpl_Factory(authenticatedUserInteractorProvider, settingsStoreProvider, settingsApiProvider, appStoreProvider);
  }

  /**
   * Lets callers build the interactor directly from concrete dependencies without going through
   * providers.
   */
  public static SettingsInteractorImpl newInstance(AuthenticatedUserInteractor authenticatedUserInteractor, SettingsStore settingsStore, SettingsApi settingsApi, AppStore appStore) {
    return new SettingsInteractorImpl(authenticatedUserInteractor, settingsStore, settingsApi, appStore);
  }

  @Override
  public SettingsInteractorImpl get() {
    // The providers are raw, so each result needs a cast before newInstance, taken in the order
    // user interactor, store, API, app store.
    return newInstance((AuthenticatedUserInteractor) this.authenticatedUserInteractorProvider.get(), (SettingsStore) this.settingsStoreProvider.get(), (SettingsApi) this.settingsApiProvider.get(), (AppStore) this.appStoreProvider.get());
  }
}
