package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import app.ticket.detail.TicketListPresenter;

import com.talnero.helpdesk.ui.user.ticket.fragment.TicketListFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;

import filtermodel.AssetFilter;

/** Home's tickets section, opened on a given ticket view or (null) on the saved one. */
@TicketScope
@Subcomponent(modules = TicketModule.class)
public interface TicketListComponent {

    void inject(TicketListFragment fragment);

    TicketListPresenter presenter();

    @Subcomponent.Factory
    interface Factory {
        TicketListComponent create(@BindsInstance @Nullable AssetFilter filter);
    }
}
