/*
 * Builds TicketRepositoryImpl for Dagger from providers of the local and remote ticket data
 * sources. Each get() resolves both providers afresh and hands them to newInstance(), giving a new
 * repository per call. create() wraps the providers in a new factory.
 */
package talnero.features.ticket.data.repository.impl;

import javax.inject.Provider;

import talnero.features.ticket.data.datasource.local.TicketLocalDataSource;
import talnero.features.ticket.data.datasource.remote.TicketRemoteDataSource;

import dagger.internal.Factory;

public final class TicketRepositoryImpl_Factory implements Factory<TicketRepositoryImpl> {
    private final Provider<TicketLocalDataSource> ticketLocalDataSourceProvider;
    private final Provider<TicketRemoteDataSource> ticketRemoteDataSourceProvider;

    @Override
    public TicketRepositoryImpl get() {
        // The order here is local then remote, the reverse of
        // ServiceCatalogRepositoryImpl_Factory, and it matches the constructor of
        // TicketRepositoryImpl.
        return newInstance(this.ticketLocalDataSourceProvider.get(), this.ticketRemoteDataSourceProvider.get());
    }

    public TicketRepositoryImpl_Factory(Provider<TicketLocalDataSource> ticketLocalDataSourceProvider, Provider<TicketRemoteDataSource> ticketRemoteDataSourceProvider) {
        this.ticketLocalDataSourceProvider = ticketLocalDataSourceProvider;
        this.ticketRemoteDataSourceProvider = ticketRemoteDataSourceProvider;
    }

    public static TicketRepositoryImpl_Factory create(Provider<TicketLocalDataSource> ticketLocalDataSourceProvider, Provider<TicketRemoteDataSource> ticketRemoteDataSourceProvider) {
        return new TicketRepositoryImpl_Factory(ticketLocalDataSourceProvider, ticketRemoteDataSourceProvider);
    }

    /**
     * Callers that already hold both data sources can call this directly and skip the providers.
     */
    public static TicketRepositoryImpl newInstance(TicketLocalDataSource ticketLocalDataSource, TicketRemoteDataSource ticketRemoteDataSource) {
        return new TicketRepositoryImpl(ticketLocalDataSource, ticketRemoteDataSource);
    }
}
