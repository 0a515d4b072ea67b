/*
 * Dagger module shared by the asset subcomponents. It builds the asset API over the user
 * repository, the error handler and the network HTTP client. It then builds the asset interactor
 * from that API, the authenticated user, the app store and an app review use case. No binding here
 * is scoped, so each request gets fresh instances.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.domain.asset.interactor.AssetInteractor;
import com.talnero.helpdesk.domain.asset.interactor.impl.AssetInteractorImpl_Factory;

import dagger.Module;
import dagger.Provides;

import network.HttpClient;

import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/**
 * Bindings of the asset screens: the asset API and interactor, with the app review counter that
 * the interactor reports to.
 */
@Module
public final class AssetModule {

    @Provides
    static AssetApi assetApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, HttpClient httpClient) {
        return new AssetApi(userRepository, errorHandler, httpClient);
    }

    @Provides
    static AppReviewUseCase appReviewUseCase(Context context) {
        return new AppReviewUseCase(context);
    }

    /**
     * The generated factory's newInstance takes the four arguments in this order. It returns the
     * implementation typed as the AssetInteractor interface.
     */
    @Provides
    static AssetInteractor assetInteractor(AuthenticatedUserInteractor authenticatedUserInteractor, AssetApi assetApi,
                                           AppStore appStore, AppReviewUseCase appReviewUseCase) {
        return AssetInteractorImpl_Factory.newInstance(authenticatedUserInteractor, assetApi, appStore, appReviewUseCase);
    }
}
