/*
 * Groups three Dagger subcomponents for the screens that list tickets a bulk close or move could
 * not handle. Each factory binds the failed items, which may be null, into the graph. The activity
 * then calls the component's inject, a default method that reads the provision methods and writes
 * the results into the activity's fields. CloseProperties alone is scoped and pulls in
 * TicketModule and CloseModule, and it also binds the selected ticket's display id under a name.
 */
package com.talnero.helpdesk.ui.user.ticket.activity;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.app.di.TicketModule;
import com.talnero.helpdesk.app.di.TicketScope;
import com.talnero.helpdesk.domain.settings.interactor.SettingsInteractor;
import com.talnero.helpdesk.domain.ticket.model.Ticket;

import java.util.List;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import kotlinx.coroutines.Dispatchers;

import listmodel.MoveErrorItem;

import presenter.TicketBulkCloseFailedTicketListPresenter;
import presenter.TicketBulkCloseFailedTicketPropertiesPresenter;
import presenter.TicketBulkMoveFailedTicketListPresenter;

import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.domain.usecase.actions.CloseTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.util.CloseTicketsErrorParser;

import ticketadapter.FailedTicketAdapter;

/**
 * The screens of the tickets a bulk close or move left behind. Their presenters and adapters are
 * no injected fields: each component hands them on.
 */
public interface TicketBulkFailedComponents {

    @Subcomponent
    interface CloseList {
        TicketBulkCloseFailedTicketListPresenter presenter();

        FailedTicketAdapter adapter();

        /**
         * Fields are assigned directly, so they must be visible to this package, and inject must
         * run before the activity reads them.
         */
        default void inject(TicketBulkCloseFailedTicketListActivity activity) {
            activity.presenter = presenter();
            activity.adapter = adapter();
        }

        @Subcomponent.Factory
        interface Factory {
            CloseList create(@BindsInstance @Nullable List<Ticket> failedTickets);
        }
    }

    @Module
    final class CloseModule {
        @Provides
        static CloseTicketsUseCase closeTicketsUseCase(TicketRepository repository) {
            return new CloseTicketsUseCase(Dispatchers.getIO(), repository, new CloseTicketsErrorParser());
        }
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, CloseModule.class})
    interface CloseProperties {
        TicketBulkCloseFailedTicketPropertiesPresenter presenter();

        default void inject(TicketBulkCloseFailedTicketPropertiesActivity activity) {
            activity.presenter = presenter();
        }

        @Subcomponent.Factory
        interface Factory {
            CloseProperties create(@BindsInstance @Nullable List<Ticket> failedTickets,
                                   @BindsInstance @Nullable @Named("selectedTicketDisplayId") String selectedTicketDisplayId);
        }
    }

    @Subcomponent
    interface MoveList {
        TicketBulkMoveFailedTicketListPresenter presenter();

        SettingsInteractor settingsInteractor();

        default void inject(TicketBulkMoveFailedTicketListActivity activity) {
            activity.presenter = presenter();
            activity.settingsInteractor = settingsInteractor();
        }

        @Subcomponent.Factory
        interface Factory {
            MoveList create(@BindsInstance @Nullable List<MoveErrorItem> failedTickets);
        }
    }
}
