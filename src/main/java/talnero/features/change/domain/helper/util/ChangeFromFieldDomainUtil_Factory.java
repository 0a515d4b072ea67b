/*
 * Provides ChangeFromFieldDomainUtil to Dagger from one AuthenticatedUserInteractor provider. The
 * edit-form and template-detail mapper factories also take a provider for this same util type as
 * one of their constructor arguments.
 */
package talnero.features.change.domain.helper.util;

import javax.inject.Provider;

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import dagger.internal.Factory;

public final class ChangeFromFieldDomainUtil_Factory implements Factory {
    private final Provider authenticatedUserInteractorProvider;

    public ChangeFromFieldDomainUtil_Factory(Provider authenticatedUserInteractor) {
        this.authenticatedUserInteractorProvider = authenticatedUserInteractor;
    }

    @Override
    public ChangeFromFieldDomainUtil get() {
        Object obj = this.authenticatedUserInteractorProvider.get();
        // The interactor is read on every call, so each util gets whatever instance the provider
        // returns at that moment.
        return newInstance((AuthenticatedUserInteractor) obj);
    }

    public static ChangeFromFieldDomainUtil_Factory create(Provider authenticatedUserInteractor) {
        return new ChangeFromFieldDomainUtil_Factory(authenticatedUserInteractor);
    }

    public static ChangeFromFieldDomainUtil newInstance(AuthenticatedUserInteractor authenticatedUserInteractor) {
        return new ChangeFromFieldDomainUtil(authenticatedUserInteractor);
    }
}
