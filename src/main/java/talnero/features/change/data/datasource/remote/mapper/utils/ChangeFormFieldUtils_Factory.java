/*
 * Supplies ChangeFormFieldUtils to Dagger from a single AuthenticatedUserInteractor provider. Each
 * get() reads the interactor again and constructs a new utils object.
 */
package talnero.features.change.data.datasource.remote.mapper.utils;

import javax.inject.Provider;

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import dagger.internal.Factory;

public final class ChangeFormFieldUtils_Factory implements Factory {
    private final Provider userInteractorProvider;

    public ChangeFormFieldUtils_Factory(Provider userInteractor) {
        this.userInteractorProvider = userInteractor;
    }

    @Override
    public ChangeFormFieldUtils get() {
        Object obj = this.userInteractorProvider.get();
        // The provider is untyped, so a wrong binding shows up here as a ClassCastException rather
        // than when the factory is created.
        return newInstance((AuthenticatedUserInteractor) obj);
    }

    public static ChangeFormFieldUtils_Factory create(Provider userInteractor) {
        return new ChangeFormFieldUtils_Factory(userInteractor);
    }

    public static ChangeFormFieldUtils newInstance(AuthenticatedUserInteractor userInteractor) {
        return new ChangeFormFieldUtils(userInteractor);
    }
}
