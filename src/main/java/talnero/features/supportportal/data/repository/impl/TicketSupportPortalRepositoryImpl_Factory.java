/*
 * Dagger factory that builds TicketSupportPortalRepositoryImpl from three dependencies: the remote
 * and local ticket data sources and a UserRepository. It resolves none of the three until get() is
 * called. Each get() then pulls one value from every provider, in the order remote, local, user,
 * and constructs a new repository.
 */
package talnero.features.supportportal.data.repository.impl;

import javax.inject.Provider;

import talnero.features.supportportal.data.datasource.local.TicketSupportPortalLocalDataSource;
import talnero.features.supportportal.data.datasource.remote.TicketSupportPortalRemoteDataSource;
import talnero.libraries.user.data.repository.UserRepository;

import dagger.internal.Factory;

public final class TicketSupportPortalRepositoryImpl_Factory implements Factory {
    /**
     * Field order differs from the constructor, which takes the remote, local and user providers
     * in that order.
     */
    private final Provider ticketSupportPortalLocalDataSourceProvider;
    private final Provider ticketSupportPortalRemoteDataSourceProvider;
    private final Provider userRepositoryProvider;

    public TicketSupportPortalRepositoryImpl_Factory(Provider ticketSupportPortalRemoteDataSourceProvider, Provider ticketSupportPortalLocalDataSourceProvider, Provider userRepositoryProvider) {
        this.ticketSupportPortalRemoteDataSourceProvider = ticketSupportPortalRemoteDataSourceProvider;
        this.ticketSupportPortalLocalDataSourceProvider = ticketSupportPortalLocalDataSourceProvider;
        this.userRepositoryProvider = userRepositoryProvider;
    }

    /**
     * Arguments must follow the constructor order: remote, local, then user repository.
     */
    public static TicketSupportPortalRepositoryImpl_Factory create(Provider ticketSupportPortalRemoteDataSourceProvider, Provider ticketSupportPortalLocalDataSourceProvider, Provider userRepositoryProvider) {
        return new TicketSupportPortalRepositoryImpl_Factory(ticketSupportPortalRemoteDataSourceProvider, ticketSupportPortalLocalDataSourceProvider, userRepositoryProvider);
    }

    /**
     * Builds the repository directly from dependencies the caller has already resolved, without
     * the providers.
     */
    public static TicketSupportPortalRepositoryImpl newInstance(TicketSupportPortalRemoteDataSource ticketSupportPortalRemoteDataSource, TicketSupportPortalLocalDataSource ticketSupportPortalLocalDataSource, UserRepository userRepository) {
        return new TicketSupportPortalRepositoryImpl(ticketSupportPortalRemoteDataSource, ticketSupportPortalLocalDataSource, userRepository);
    }

    @Override
    public TicketSupportPortalRepositoryImpl get() {
        // The Providers are raw types, so each value is cast, and a provider yielding the wrong
        // type fails here with ClassCastException.
        return newInstance((TicketSupportPortalRemoteDataSource) this.ticketSupportPortalRemoteDataSourceProvider.get(), (TicketSupportPortalLocalDataSource) this.ticketSupportPortalLocalDataSourceProvider.get(), (UserRepository) this.userRepositoryProvider.get());
    }
}
