/*
 * This component has no scope and no modules. The web activity's dependencies all come from the
 * parent graph, and each create call makes a fresh component.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.user.ticket.activity.TicketCreateHybridWebActivity;

import dagger.Subcomponent;

/** The web portal's new-ticket page. */
@Subcomponent
public interface TicketCreateHybridComponent {

    void inject(TicketCreateHybridWebActivity activity);

    @Subcomponent.Factory
    interface Factory {
        TicketCreateHybridComponent create();
    }
}
