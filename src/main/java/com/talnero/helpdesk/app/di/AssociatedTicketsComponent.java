package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.ticket.fragment.AssociatedTicketsFragment;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;
import presenter.AssociatedTicketsPresenter;

/** The tickets tab of one change, by the change's id. */
@TicketScope
@Subcomponent(modules = TicketModule.class)
public interface AssociatedTicketsComponent {

    AssociatedTicketsPresenter presenter();

    EventBus eventBus();

    /** The tab's presenter and bus are no injected fields: they are handed on here. */
    default void inject(AssociatedTicketsFragment fragment) {
        fragment.presenter = presenter();
        fragment.eventBus = eventBus();
    }

    @Subcomponent.Factory
    interface Factory {
        AssociatedTicketsComponent create(@BindsInstance @Named("changeDisplayId") String changeDisplayId);
    }
}
