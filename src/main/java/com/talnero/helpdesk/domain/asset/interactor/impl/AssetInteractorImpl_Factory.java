/*
 * Dagger factory for AssetInteractorImpl: it stores four providers and, on each get, takes one
 * value from every provider, casts it to the constructor's parameter type and builds the
 * interactor through newInstance.
 */
package com.talnero.helpdesk.domain.asset.interactor.impl;

import javax.inject.Provider;

import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.common.AppStore;

import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import dagger.internal.Factory;

public final class AssetInteractorImpl_Factory implements Factory {
    private final Provider appReviewUseCaseProvider;
    private final Provider appStoreProvider;
    private final Provider assetApiProvider;

    private final Provider authenticatedUserInteractorProvider;

    /**
     * Arguments are stored by position: user interactor, asset API, app store, app review use
     * case. A different order makes the casts in get throw ClassCastException.
     */
    public AssetInteractorImpl_Factory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.authenticatedUserInteractorProvider = provider;
        this.assetApiProvider = provider2;
        this.appStoreProvider = provider3;
        this.appReviewUseCaseProvider = provider4;
    }

    public static AssetInteractorImpl_Factory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new AssetInteractorImpl_Factory(provider, provider2, provider3, provider4);
    }

    /**
     * Builds the interactor straight from ready instances, without going through any provider.
     */
    public static AssetInteractorImpl newInstance(AuthenticatedUserInteractor authenticatedUserInteractor, AssetApi assetApi, AppStore appStore, AppReviewUseCase appReviewUseCase) {
        return new AssetInteractorImpl(authenticatedUserInteractor, assetApi, appStore, appReviewUseCase);
    }

    @Override
    public AssetInteractorImpl get() {
        // Every call asks each provider again and constructs a new AssetInteractorImpl, so whether
        // the dependencies are shared depends on the providers.
        return newInstance((AuthenticatedUserInteractor) this.authenticatedUserInteractorProvider.get(), (AssetApi) this.assetApiProvider.get(), (AppStore) this.appStoreProvider.get(), (AppReviewUseCase) this.appReviewUseCaseProvider.get());
    }
}
