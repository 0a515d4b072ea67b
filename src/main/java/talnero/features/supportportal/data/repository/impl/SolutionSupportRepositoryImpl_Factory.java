/*
 * Dagger factory that builds SolutionSupportRepositoryImpl from a remote and a local solution data
 * source. It stores both Providers and resolves them only inside get(). Each get() call constructs
 * a fresh repository.
 */
package talnero.features.supportportal.data.repository.impl;

import javax.inject.Provider;

import talnero.features.supportportal.data.datasource.local.SolutionSupportLocalDataSource;
import talnero.features.supportportal.data.datasource.remote.SolutionSupportRemoteDataSource;

import dagger.internal.Factory;

public final class SolutionSupportRepositoryImpl_Factory implements Factory {
    /**
     * Declared local first, while the constructor takes the remote provider first; keep the
     * argument order remote, then local.
     */
    private final Provider solutionSupportLocalDataSourceProvider;
    private final Provider solutionSupportRemoteDataSourceProvider;

    public SolutionSupportRepositoryImpl_Factory(Provider solutionSupportRemoteDataSourceProvider, Provider solutionSupportLocalDataSourceProvider) {
        this.solutionSupportRemoteDataSourceProvider = solutionSupportRemoteDataSourceProvider;
        this.solutionSupportLocalDataSourceProvider = solutionSupportLocalDataSourceProvider;
    }

    public static SolutionSupportRepositoryImpl_Factory create(Provider solutionSupportRemoteDataSourceProvider, Provider solutionSupportLocalDataSourceProvider) {
        return new SolutionSupportRepositoryImpl_Factory(solutionSupportRemoteDataSourceProvider, solutionSupportLocalDataSourceProvider);
    }

    /**
     * Builds the repository directly from data sources the caller has already resolved, without
     * the providers.
     */
    public static SolutionSupportRepositoryImpl newInstance(SolutionSupportRemoteDataSource solutionSupportRemoteDataSource, SolutionSupportLocalDataSource solutionSupportLocalDataSource) {
        return new SolutionSupportRepositoryImpl(solutionSupportRemoteDataSource, solutionSupportLocalDataSource);
    }

    @Override
    public SolutionSupportRepositoryImpl get() {
        // The casts are needed because the Providers are raw types, and a wrong type fails here
        // with ClassCastException.
        return newInstance((SolutionSupportRemoteDataSource) this.solutionSupportRemoteDataSourceProvider.get(), (SolutionSupportLocalDataSource) this.solutionSupportLocalDataSourceProvider.get());
    }
}
