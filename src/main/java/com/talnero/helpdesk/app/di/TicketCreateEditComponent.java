/*
 * Creates the ticket create and edit form's graph. TicketScope ties TicketModule's scoped objects
 * to one component, and each create call starts a new one.
 */
package com.talnero.helpdesk.app.di;

import dagger.Subcomponent;
import ticketcreate.TicketCreateEditFragment;

/** The ticket create and edit form. */
@TicketScope
@Subcomponent(modules = TicketModule.class)
public interface TicketCreateEditComponent {

    void inject(TicketCreateEditFragment fragment);

    @Subcomponent.Factory
    interface Factory {
        TicketCreateEditComponent create();
    }
}
