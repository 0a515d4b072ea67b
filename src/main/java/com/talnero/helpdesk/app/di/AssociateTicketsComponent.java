/*
 * Ticket-scoped Dagger subcomponent for the associate-tickets fragment. It binds the change's
 * display id and the association type for TicketModule's bindings.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants.AssociateTicketToChangeType;
import com.talnero.helpdesk.ui.user.ticket.fragment.AssociateTicketsFragment;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;

/** The picker of tickets to associate with one change in one way. */
@TicketScope
@Subcomponent(modules = TicketModule.class)
public interface AssociateTicketsComponent {

    void inject(AssociateTicketsFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        AssociateTicketsComponent create(@BindsInstance @Named("changeDisplayId") String changeDisplayId,
                                         @BindsInstance AssociateTicketToChangeType type);
    }
}
