/*
 * Builds the request screen for one catalog item. The factory binds the item's display id and id
 * as named strings. Bindings passes those strings, a remote data source and a ServiceCatalogApi
 * into the presenter, and the default inject passes the presenter and an image loader to the
 * activity's static injector. The data source asks for network.HttpClient and the API for
 * httpclient.HttpClient, so the parent graph must supply both.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import catalogpresenter.ServiceCatalogRequestItemPresenter;

import com.google.gson.Gson;
import com.talnero.helpdesk.data.servicecatalog.ServiceCatalogApi;
import com.talnero.helpdesk.data.servicecatalog.ServiceCatalogApi_Factory;
import com.talnero.helpdesk.ui.user.servicecatalog.activity.ServiceCatalogRequestItemActivity;
import com.talnero.helpdesk.ui.user.servicecatalog.activity.ServiceCatalogRequestItemInjector;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import imageloading.ImageLoader;

import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** A catalog item's request screen, for the item it opens. */
@Subcomponent(modules = ServiceCatalogRequestItemComponent.Bindings.class)
public interface ServiceCatalogRequestItemComponent {

    ServiceCatalogRequestItemPresenter presenter();

    ImageLoader imageLoader();

    /** The screen takes its presenter and image loader through its injector. */
    default void inject(ServiceCatalogRequestItemActivity activity) {
        ServiceCatalogRequestItemInjector.injectPresenter(activity, presenter());
        ServiceCatalogRequestItemInjector.injectImageLoader(activity, imageLoader());
    }

    @Subcomponent.Factory
    interface Factory {
        ServiceCatalogRequestItemComponent create(@BindsInstance @Named("itemDisplayId") String itemDisplayId,
                                                  @BindsInstance @Named("itemId") String itemId);
    }

    @Module
    final class Bindings {
        @Provides
        static ServiceCatalogRemoteDataSource remoteDataSource(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler,
                                                               network.HttpClient httpClient) {
            return new ServiceCatalogRemoteDataSource(userRepository, errorHandler, httpClient);
        }

        @Provides
        static ServiceCatalogApi serviceCatalogApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context,
                                                   httpclient.HttpClient httpClient, Gson gson) {
            // ServiceCatalogApi_Factory.newInstance takes Gson last, after the HttpClient, unlike
            // TicketApi's constructor.
            return ServiceCatalogApi_Factory.newInstance(userRepository, errorHandler, context, httpClient, gson);
        }

        @Provides
        static ImageLoader imageLoader() {
            // Unscoped: each imageLoader() call, and so each inject, makes a new loader.
            return new ImageLoader();
        }

        @Provides
        static ServiceCatalogRequestItemPresenter presenter(Context context, ServiceCatalogRemoteDataSource remoteDataSource, ServiceCatalogApi api,
                                                            @Named("itemDisplayId") String itemDisplayId, @Named("itemId") String itemId) {
            return new ServiceCatalogRequestItemPresenter(context, remoteDataSource, api, itemDisplayId, itemId);
        }
    }
}
