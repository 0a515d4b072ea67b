/*
 * Dagger factory that builds TicketSupportPortalPortalInteractorImpl from the ticket repository
 * and a Gson instance. Both Providers are stored and read only in get(), and each get() call
 * constructs a new interactor.
 */
package talnero.features.supportportal.domain.interactor.impl;

import javax.inject.Provider;

import com.google.gson.Gson;

import talnero.features.supportportal.data.repository.TicketSupportPortalRepository;

import dagger.internal.Factory;

public final class TicketSupportPortalPortalInteractorImpl_Factory implements Factory {
    private final Provider gsonProvider;
    private final Provider ticketSupportPortalRepositoryProvider;

    /**
     * Repository provider comes first, then Gson, matching create and newInstance.
     */
    public TicketSupportPortalPortalInteractorImpl_Factory(Provider ticketSupportPortalRepositoryProvider, Provider gsonProvider) {
        this.ticketSupportPortalRepositoryProvider = ticketSupportPortalRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    public static TicketSupportPortalPortalInteractorImpl_Factory create(Provider ticketSupportPortalRepositoryProvider, Provider gsonProvider) {
        return new TicketSupportPortalPortalInteractorImpl_Factory(ticketSupportPortalRepositoryProvider, gsonProvider);
    }

    public static TicketSupportPortalPortalInteractorImpl newInstance(TicketSupportPortalRepository ticketSupportPortalRepository, Gson gson) {
        return new TicketSupportPortalPortalInteractorImpl(ticketSupportPortalRepository, gson);
    }

    @Override
    public TicketSupportPortalPortalInteractorImpl get() {
        // The casts are required because the Providers are raw types, and a wrong type fails here
        // with ClassCastException.
        return newInstance((TicketSupportPortalRepository) this.ticketSupportPortalRepositoryProvider.get(), (Gson) this.gsonProvider.get());
    }
}
