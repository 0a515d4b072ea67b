package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.ticket.activity.OcsGroupsActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketDueDateDialogFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;

import views.OcsGroupsPresenter;
import views.OcsGroupsPresenterImpl;

/** The components of the screens a ticket's actions open from its detail page. */
public interface TicketActionComponents {

    /** The presenters of these screens, under the contracts the screens inject. */
    @Module
    interface Presenters {
        @Binds
        OcsGroupsPresenter ocsGroupsPresenter(OcsGroupsPresenterImpl presenter);
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Presenters.class})
    interface OcsGroups {
        void inject(OcsGroupsActivity activity);

        @Subcomponent.Factory
        interface Factory {
            OcsGroups create();
        }
    }

    @Subcomponent
    interface DueDate {
        void inject(TicketDueDateDialogFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            DueDate create();
        }
    }
}
