/*
 * Supplies the search graph's APIs and the service item presenter; none is scoped, so each
 * injection builds a fresh object. The ticket, change and asset APIs take three different
 * HttpClient types (httpclient, legacyhttp and network), so the parent graph must bind all three.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import com.google.gson.Gson;
import com.talnero.helpdesk.data.asset.AssetApi;
import com.talnero.helpdesk.data.change.ChangeApi;
import com.talnero.helpdesk.data.change.ChangeApi_Factory;
import com.talnero.helpdesk.data.ticket.TicketApi;

import catalog.ServiceCatalogSearchPresenter;

import dagger.Module;
import dagger.Provides;

import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The APIs that the search screen's ticket, asset and change pages search through, and the service item search. */
@Module
public final class SearchModule {

    @Provides
    static TicketApi ticketApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, Gson gson,
                               httpclient.HttpClient httpClient) {
        return new TicketApi(userRepository, errorHandler, context, gson, httpClient);
    }

    /**
     * Built through ChangeApi_Factory.newInstance rather than a constructor, and takes no Gson,
     * unlike TicketApi.
     */
    @Provides
    static ChangeApi changeApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, Context context, legacyhttp.HttpClient httpClient) {
        return ChangeApi_Factory.newInstance(userRepository, errorHandler, context, httpClient);
    }

    /**
     * The data source is created inline for each presenter, so this module adds no
     * ServiceCatalogRemoteDataSource binding to the graph.
     */
    @Provides
    static ServiceCatalogSearchPresenter serviceCatalogSearchPresenter(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler,
                                                                       network.HttpClient httpClient) {
        return new ServiceCatalogSearchPresenter(new ServiceCatalogRemoteDataSource(userRepository, errorHandler, httpClient));
    }

    @Provides
    static AssetApi assetApi(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler, network.HttpClient httpClient) {
        return new AssetApi(userRepository, errorHandler, httpClient);
    }
}
