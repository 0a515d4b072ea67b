/*
 * Creates ChangeInteractor2Impl for Dagger. On each get() it pulls a ChangeRepository from its
 * provider and passes it to the constructor through newInstance.
 */
package talnero.features.change.domain.interactor.impl;

import javax.inject.Provider;

import talnero.features.change.data.repository.ChangeRepository;

import dagger.internal.Factory;

public final class ChangeInteractor2Impl_Factory implements Factory {
    private final Provider changeRepositoryProvider;

    public ChangeInteractor2Impl_Factory(Provider changeRepository) {
        this.changeRepositoryProvider = changeRepository;
    }

    @Override
    public ChangeInteractor2Impl get() {
        Object obj = this.changeRepositoryProvider.get();
        // A provider bound to anything other than a ChangeRepository fails on this cast with
        // ClassCastException, not when the factory is created.
        return newInstance((ChangeRepository) obj);
    }

    public static ChangeInteractor2Impl_Factory create(Provider changeRepository) {
        return new ChangeInteractor2Impl_Factory(changeRepository);
    }

    public static ChangeInteractor2Impl newInstance(ChangeRepository changeRepository) {
        return new ChangeInteractor2Impl(changeRepository);
    }
}
