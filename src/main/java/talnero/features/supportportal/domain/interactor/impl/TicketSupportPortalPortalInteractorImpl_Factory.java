package talnero.features.supportportal.domain.interactor.impl;

import Yl.a_2;

import com.google.gson.Gson;

import talnero.features.supportportal.data.repository.TicketSupportPortalRepository;

import dagger.internal.Factory;

/**
 * Builds TicketSupportPortalPortalInteractorImpl from the repository and a Gson instance. Each
 * get() call constructs a new instance.
 */
public final class TicketSupportPortalPortalInteractorImpl_Factory implements Factory {
    private final a_2 gsonProvider;
    private final a_2 ticketSupportPortalRepositoryProvider;

    /**
     * Repository comes first and Gson second, matching newInstance and the casts in get(). Swapped
     * arguments would fail those casts.
     */
    public TicketSupportPortalPortalInteractorImpl_Factory(a_2 ticketSupportPortalRepositoryProvider, a_2 gsonProvider) {
        this.ticketSupportPortalRepositoryProvider = ticketSupportPortalRepositoryProvider;
        this.gsonProvider = gsonProvider;
    }

    public static TicketSupportPortalPortalInteractorImpl_Factory create(a_2 ticketSupportPortalRepositoryProvider, a_2 gsonProvider) {
        return new TicketSupportPortalPortalInteractorImpl_Factory(ticketSupportPortalRepositoryProvider, gsonProvider);
    }

    public static TicketSupportPortalPortalInteractorImpl newInstance(TicketSupportPortalRepository ticketSupportPortalRepository, Gson gson) {
        return new TicketSupportPortalPortalInteractorImpl(ticketSupportPortalRepository, gson);
    }

    @Override
    public TicketSupportPortalPortalInteractorImpl get() {
        return newInstance((TicketSupportPortalRepository) this.ticketSupportPortalRepositoryProvider.get(), (Gson) this.gsonProvider.get());
    }
}
