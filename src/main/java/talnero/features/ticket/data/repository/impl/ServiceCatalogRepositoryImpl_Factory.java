/*
 * Builds ServiceCatalogRepositoryImpl for Dagger from two providers, one for the remote data
 * source and one for the local data source. get() asks both providers on every call and passes the
 * results to newInstance(), so each call yields a new repository. create() and the constructor
 * only store the providers.
 */
package talnero.features.ticket.data.repository.impl;

import javax.inject.Provider;

import talnero.features.ticket.data.datasource.local.ServiceCatalogLocalDataSource;
import talnero.features.ticket.data.datasource.remote.ServiceCatalogRemoteDataSource;

import dagger.internal.Factory;

public final class ServiceCatalogRepositoryImpl_Factory implements Factory<ServiceCatalogRepositoryImpl> {
    /**
     * The fields are declared local first, but the constructor and newInstance() take remote
     * first; keep that argument order when editing.
     */
    private final Provider<ServiceCatalogLocalDataSource> serviceCatalogLocalDataSourceProvider;
    private final Provider<ServiceCatalogRemoteDataSource> serviceCatalogRemoteDataSourceProvider;

    @Override
    public ServiceCatalogRepositoryImpl get() {
        return newInstance(this.serviceCatalogRemoteDataSourceProvider.get(), this.serviceCatalogLocalDataSourceProvider.get());
    }

    public ServiceCatalogRepositoryImpl_Factory(Provider<ServiceCatalogRemoteDataSource> serviceCatalogRemoteDataSourceProvider, Provider<ServiceCatalogLocalDataSource> serviceCatalogLocalDataSourceProvider) {
        this.serviceCatalogRemoteDataSourceProvider = serviceCatalogRemoteDataSourceProvider;
        this.serviceCatalogLocalDataSourceProvider = serviceCatalogLocalDataSourceProvider;
    }

    public static ServiceCatalogRepositoryImpl_Factory create(Provider<ServiceCatalogRemoteDataSource> serviceCatalogRemoteDataSourceProvider, Provider<ServiceCatalogLocalDataSource> serviceCatalogLocalDataSourceProvider) {
        return new ServiceCatalogRepositoryImpl_Factory(serviceCatalogRemoteDataSourceProvider, serviceCatalogLocalDataSourceProvider);
    }

    /**
     * Static path that skips the providers and takes ready data sources in the constructor order
     * of ServiceCatalogRepositoryImpl: remote, then local.
     */
    public static ServiceCatalogRepositoryImpl newInstance(ServiceCatalogRemoteDataSource serviceCatalogRemoteDataSource, ServiceCatalogLocalDataSource serviceCatalogLocalDataSource) {
        return new ServiceCatalogRepositoryImpl(serviceCatalogRemoteDataSource, serviceCatalogLocalDataSource);
    }
}
