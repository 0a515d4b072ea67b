/*
 * Scopes a related-tickets graph to one ticket: the fragment and the add child ticket activity,
 * injected from the same component instance, share TicketModule's TicketScope bindings and the
 * values bound at creation.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.user.ticket.activity.AddChildTicketActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.RelatedTicketsFragment;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;
import servicecatalog.ServiceCatalogRequestParams;

/** A ticket's related tickets list and its add child ticket screen. */
@TicketScope
@Subcomponent(modules = TicketModule.class)
public interface RelatedTicketsComponent {
    void inject(RelatedTicketsFragment fragment);

    void inject(AddChildTicketActivity activity);

    @Subcomponent.Factory
    interface Factory {
        RelatedTicketsComponent create(@BindsInstance @Named("relatedTicketDisplayId") String ticketDisplayId,
                                       @BindsInstance @Nullable @Named("relatedApprovalStatus") String approvalStatus,
                                       @BindsInstance @Nullable ServiceCatalogRequestParams.DateRange addChildTicketAction);
    }
}
