/*
 * Builds home's service catalog list. Bindings makes a remote data source from the user
 * repository, the error handler and network.HttpClient. The presenter takes that data source with
 * the context, and the default inject passes the presenter to the fragment's static injector.
 */
package com.talnero.helpdesk.app.di;

import android.content.Context;

import catalog.ServiceCatalogListPresenter;

import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogListFragment;
import com.talnero.helpdesk.ui.user.servicecatalog.fragment.ServiceCatalogListFragmentInjector;

import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import network.HttpClient;

import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** Home's request-item section: the service catalog list. */
@Subcomponent(modules = ServiceCatalogListComponent.Bindings.class)
public interface ServiceCatalogListComponent {

    /**
     * Each call builds a new presenter and data source, as neither binding is scoped.
     */
    ServiceCatalogListPresenter presenter();

    /** The fragment takes its presenter through its injector, as it is not an injected field. */
    default void inject(ServiceCatalogListFragment fragment) {
        ServiceCatalogListFragmentInjector.injectListPresenter(fragment, presenter());
    }

    @Subcomponent.Factory
    interface Factory {
        ServiceCatalogListComponent create();
    }

    @Module
    final class Bindings {
        /**
         * A binding of its own, so anything in this graph that needs the data source can get one;
         * the network.HttpClient import fixes which client type is requested.
         */
        @Provides
        static ServiceCatalogRemoteDataSource remoteDataSource(UserRepository userRepository, UserNotAvailableErrorHandler errorHandler,
                                                               HttpClient httpClient) {
            return new ServiceCatalogRemoteDataSource(userRepository, errorHandler, httpClient);
        }

        @Provides
        static ServiceCatalogListPresenter presenter(Context context, ServiceCatalogRemoteDataSource remoteDataSource) {
            return new ServiceCatalogListPresenter(context, remoteDataSource);
        }
    }
}
