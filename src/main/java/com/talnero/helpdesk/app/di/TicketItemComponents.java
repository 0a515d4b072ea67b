/*
 * Wires the detail sheet of one requested item with Dagger. RequestedItemModule binds
 * TicketItemPresenterImpl as the presenter, builds GetRequestedItemDetailUseCase on the IO
 * dispatcher from the signed-in user interactor and the SR repository, and hands out c_2 from
 * c_2.c(). The RequestedItemDetail factory binds an Attachment2 into the graph, and inject then
 * fills the fragment.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.ticket.fragment.TicketRequestedItemDetailFragment;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import detail.Attachment2;

import kotlinx.coroutines.Dispatchers;

import ro.c_2;

import talnero.libraries.ticket.lib.data.repository.SRRepository;
import talnero.libraries.ticket.lib.domain.usecase.GetRequestedItemDetailUseCase;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import views.TicketItemPresenter;
import views.TicketItemPresenterImpl;

/** The components of the ticket page's sheets on the items of a ticket. */
public interface TicketItemComponents {

    @Module
    interface RequestedItemModule {
        @Binds
        TicketItemPresenter presenter(TicketItemPresenterImpl presenter);

        @Provides
        static GetRequestedItemDetailUseCase getRequestedItemDetailUseCase(AuthenticatedUserInteractor userInteractor, SRRepository repository) {
            return new GetRequestedItemDetailUseCase(Dispatchers.getIO(), userInteractor, repository);
        }

        @Provides
        static c_2 eventBus() {
            // Unscoped, so c_2.c() runs at each injection that asks for it.
            return c_2.c();
        }
    }

    /** The detail sheet of one requested item of a service request. */
    @Subcomponent(modules = RequestedItemModule.class)
    interface RequestedItemDetail {
        void inject(TicketRequestedItemDetailFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            /**
             * The Attachment2 becomes a binding that any provider in this subcomponent can take.
             */
            RequestedItemDetail create(@BindsInstance Attachment2 args);
        }
    }
}
