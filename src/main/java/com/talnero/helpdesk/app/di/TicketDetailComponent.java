/*
 * Defines the ticket-scoped parent graph for a detail session and three child components for its
 * screens. The parent is created with the session id and display id under qualifiers. The overview
 * child binds its own copies of these under different names, plus its read-only, public-ticket and
 * requester flags. The response and scenario children add no modules and draw on the parent's
 * session objects.
 */
package com.talnero.helpdesk.app.di;

import androidx.annotation.Nullable;

import com.talnero.helpdesk.ui.user.ticket.fragment.TicketDetailOverviewFragment;
import com.talnero.helpdesk.v2.ui.ticket.response.view.activity.TicketResponse2Activity;
import com.talnero.helpdesk.v2.ui.ticket.scenario.view.activity.TicketScenarioAutomationActivity;

import javax.inject.Named;

import dagger.BindsInstance;
import dagger.Subcomponent;

/**
 * The objects of one ticket detail session: the ticket repository and the page's translation
 * state, shared by the overview and the screens it opens on the same ticket.
 */
@TicketScope
@Subcomponent(modules = {TicketModule.class, TicketDetailModule.class})
public interface TicketDetailComponent {

    // These factory accessors make the children share this component's TicketScope instances. A
    // child made from another TicketDetailComponent would get a different session's objects.
    OverviewComponent.Factory overviewComponentFactory();

    ResponseComponent.Factory responseComponentFactory();

    ScenarioComponent.Factory scenarioComponentFactory();

    @Subcomponent.Factory
    interface Factory {
        /**
         * Both Strings are named, so they can coexist with each other and with the overview's
         * Strings of the same type.
         */
        TicketDetailComponent create(@BindsInstance @Named("ticketSessionId") String ticketSessionId,
                                     @BindsInstance @Named("ticketDisplayId") String ticketDisplayId);
    }

    /** The ticket's overview page. */
    @Subcomponent(modules = TicketDetailModule.Overview.class)
    interface OverviewComponent {
        void inject(TicketDetailOverviewFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            /**
             * publicTicketId may be null. Of these arguments, TicketDetailModule.Overview's
             * presenter reads only the session id, the display id and readOnly.
             */
            OverviewComponent create(@BindsInstance @Named("overviewSessionId") String ticketSessionId,
                                     @BindsInstance @Named("overviewDisplayId") String ticketDisplayId,
                                     @BindsInstance @Named("readOnly") boolean readOnly,
                                     @BindsInstance @Named("publicTicket") boolean publicTicket,
                                     @BindsInstance @Nullable @Named("publicTicketId") String publicTicketId,
                                     @BindsInstance @Named("loadAsRequester") boolean loadAsRequester);
        }
    }

    /** The reply, forward and note editor. */
    @Subcomponent
    interface ResponseComponent {
        void inject(TicketResponse2Activity activity);

        @Subcomponent.Factory
        interface Factory {
            ResponseComponent create();
        }
    }

    /** The scenario automations of the ticket. */
    @Subcomponent
    interface ScenarioComponent {
        void inject(TicketScenarioAutomationActivity activity);

        @Subcomponent.Factory
        interface Factory {
            ScenarioComponent create();
        }
    }
}
