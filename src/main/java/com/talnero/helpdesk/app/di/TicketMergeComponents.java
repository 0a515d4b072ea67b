/*
 * Wires the ticket merge flow with Dagger as three subcomponents, Merge, Search and Confirmation,
 * each installing TicketModule and Bindings under TicketScope. Bindings binds MergePresenterImpl
 * as the presenter and builds the validate, complete and search use cases on the IO dispatcher
 * over the ticket repository. Each subcomponent instance keeps its own scoped repository, so the
 * three screens do not share one. Only Merge takes an input, the list of tickets to merge.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.TicketMergeConfirmationActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketMergeSearchFragment;

import java.util.List;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import kotlinx.coroutines.Dispatchers;

import talnero.features.ticket.data.model.actions.TicketMerge2;
import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.domain.usecase.actions.CompleteMergeTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.SearchTicketsForMergeUseCase;
import talnero.features.ticket.domain.usecase.actions.ValidateMergeTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.util.MergeTicketsErrorParser;

import views.MergePresenter;
import views.MergePresenterImpl;

/** The merge screen, its ticket search and its confirmation. */
public interface TicketMergeComponents {

    @Module
    abstract class Bindings {
        @Binds
        abstract MergePresenter mergePresenter(MergePresenterImpl presenter);

        @Provides
        static ValidateMergeTicketsUseCase validateMergeTicketsUseCase(TicketRepository repository) {
            // Validation and completion each get a new MergeTicketsErrorParser; the providers are
            // unscoped, so every injection builds a new use case.
            return new ValidateMergeTicketsUseCase(Dispatchers.getIO(), repository, new MergeTicketsErrorParser());
        }

        @Provides
        static CompleteMergeTicketsUseCase completeMergeTicketsUseCase(TicketRepository repository) {
            return new CompleteMergeTicketsUseCase(Dispatchers.getIO(), repository, new MergeTicketsErrorParser());
        }

        @Provides
        static SearchTicketsForMergeUseCase searchTicketsForMergeUseCase(TicketRepository repository) {
            return new SearchTicketsForMergeUseCase(Dispatchers.getIO(), repository);
        }
    }

    /**
     * The TicketScope here is required because TicketModule's ticketRepository is scoped to it,
     * and Dagger rejects a scoped binding in a component of another scope.
     */
    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Bindings.class})
    interface Merge {
        void inject(TicketMergeActivity activity);

        @Subcomponent.Factory
        interface Factory {
            /**
             * The list may be null; anything in the graph that takes List<TicketMerge2> then
             * receives null.
             */
            Merge create(@BindsInstance @Nullable List<TicketMerge2> tickets);
        }
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Bindings.class})
    interface Search {
        void inject(TicketMergeSearchFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            Search create();
        }
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Bindings.class})
    interface Confirmation {
        void inject(TicketMergeConfirmationActivity activity);

        @Subcomponent.Factory
        interface Factory {
            Confirmation create();
        }
    }
}
