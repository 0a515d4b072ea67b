/*
 * Dagger factory that builds ServiceCatalogSupportRepositoryImpl from a remote and a local data
 * source. It holds the two Providers and resolves neither until get() is called. Each get() then
 * asks both providers for a value and constructs a new repository, passing the remote source
 * first.
 */
package talnero.features.supportportal.data.repository.impl;

import javax.inject.Provider;

import talnero.features.supportportal.data.datasource.local.ServiceCatalogSupportLocalDataSource;
import talnero.features.supportportal.data.datasource.remote.ServiceCatalogSupportRemoteDataSource;

import dagger.internal.Factory;

public final class ServiceCatalogSupportRepositoryImpl_Factory implements Factory {
    /**
     * Fields are listed local first, but the constructor and create take the remote provider
     * first, so match arguments by name, not position.
     */
    private final Provider serviceCatalogSupportLocalDataSourceProvider;
    private final Provider serviceCatalogSupportRemoteDataSourceProvider;

    public ServiceCatalogSupportRepositoryImpl_Factory(Provider serviceCatalogSupportRemoteDataSourceProvider, Provider serviceCatalogSupportLocalDataSourceProvider) {
        this.serviceCatalogSupportRemoteDataSourceProvider = serviceCatalogSupportRemoteDataSourceProvider;
        this.serviceCatalogSupportLocalDataSourceProvider = serviceCatalogSupportLocalDataSourceProvider;
    }

    public static ServiceCatalogSupportRepositoryImpl_Factory create(Provider serviceCatalogSupportRemoteDataSourceProvider, Provider serviceCatalogSupportLocalDataSourceProvider) {
        return new ServiceCatalogSupportRepositoryImpl_Factory(serviceCatalogSupportRemoteDataSourceProvider, serviceCatalogSupportLocalDataSourceProvider);
    }

    /**
     * Builds the repository directly from data sources the caller has already resolved, without
     * using the providers.
     */
    public static ServiceCatalogSupportRepositoryImpl newInstance(ServiceCatalogSupportRemoteDataSource serviceCatalogSupportRemoteDataSource, ServiceCatalogSupportLocalDataSource serviceCatalogSupportLocalDataSource) {
        return new ServiceCatalogSupportRepositoryImpl(serviceCatalogSupportRemoteDataSource, serviceCatalogSupportLocalDataSource);
    }

    @Override
    public ServiceCatalogSupportRepositoryImpl get() {
        // The Providers are raw types, so the casts are required, and a provider that yields the
        // wrong type fails here with ClassCastException.
        return newInstance((ServiceCatalogSupportRemoteDataSource) this.serviceCatalogSupportRemoteDataSourceProvider.get(), (ServiceCatalogSupportLocalDataSource) this.serviceCatalogSupportLocalDataSourceProvider.get());
    }
}
