/*
 * Declares one subcomponent for each ticket action screen, plus a shared module that binds the
 * presenter contracts and provides the agents-groups use case. The components that include
 * TicketModule carry TicketScope, so its scoped objects live as long as that component. Factory
 * arguments such as the ticket display id, the watchers already added and the approval stage info
 * are bound as instances. Each screen's graph can therefore inject them directly without a module.
 */
package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.domain.approval.model.RequestApprovalStageInfo;
import com.talnero.helpdesk.ui.user.approval.fragment.RequestTicketApprovalFragment;
import com.talnero.helpdesk.ui.user.ticket.activity.CannedResponseActivity;
import com.talnero.helpdesk.ui.user.ticket.activity.OcsGroupsActivity;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketAddWatchersFragment;
import com.talnero.helpdesk.ui.user.ticket.fragment.TicketDueDateDialogFragment;

import java.util.List;

import option.ApprovalTypeOption;

import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.ui.view.moveworkspace.view.activity.MoveWorkspaceActivity;
import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.user.data.repository.UserRepository;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Provides;
import dagger.Subcomponent;

import views.CannedResponsePresenter;
import views.CannedResponsePresenterImpl;
import views.OcsGroupsPresenter;
import views.OcsGroupsPresenterImpl;

/** The components of the screens a ticket's actions open from its detail page. */
public interface TicketActionComponents {

    /** The presenters of these screens, under the contracts the screens inject. */
    @Module
    interface Presenters {
        /**
         * The screen injects the interface while Dagger constructs the implementation. The
         * implementation class must therefore be injectable itself.
         */
        @Binds
        OcsGroupsPresenter ocsGroupsPresenter(OcsGroupsPresenterImpl presenter);

        @Binds
        CannedResponsePresenter cannedResponsePresenter(CannedResponsePresenterImpl presenter);

        /**
         * This binding has no scope, so each injection gets a new use case over the graph's HTTP
         * client and user repository.
         */
        @Provides
        static AgentsGroupsRelationUseCase agentsGroupsRelationUseCase(HttpClient2 httpClient2, UserRepository userRepository) {
            return new AgentsGroupsRelationUseCase(httpClient2, userRepository);
        }
    }

    /**
     * This component adds TicketModule under TicketScope, so the groups screen gets its own scoped
     * ticket objects. These are separate from the detail session's.
     */
    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Presenters.class})
    interface OcsGroups {
        void inject(OcsGroupsActivity activity);

        @Subcomponent.Factory
        interface Factory {
            OcsGroups create();
        }
    }

    /**
     * DueDate lists no modules, so everything the fragment injects comes from the parent graph.
     */
    @Subcomponent
    interface DueDate {
        void inject(TicketDueDateDialogFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            DueDate create();
        }
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Presenters.class})
    interface AddWatchers {
        void inject(TicketAddWatchersFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            /**
             * The display id is bound as an unqualified String. Inside this component, any plain
             * String injection receives this id.
             */
            AddWatchers create(@BindsInstance String ticketDisplayId, @BindsInstance List<ApprovalTypeOption> alreadyAddedWatchers);
        }
    }

    /**
     * MoveWorkspace lists no modules either, so it relies entirely on parent bindings.
     */
    @Subcomponent
    interface MoveWorkspace {
        void inject(MoveWorkspaceActivity activity);

        @Subcomponent.Factory
        interface Factory {
            MoveWorkspace create();
        }
    }

    /**
     * This component has no TicketScope and uses AccountModule instead of TicketModule. The
     * approval screen therefore gets no ticket-scoped objects of its own.
     */
    @Subcomponent(modules = {Presenters.class, AccountModule.class})
    interface RequestApproval {
        void inject(RequestTicketApprovalFragment fragment);

        @Subcomponent.Factory
        interface Factory {
            RequestApproval create(@BindsInstance String ticketDisplayId, @BindsInstance RequestApprovalStageInfo stageInfo);
        }
    }

    @TicketScope
    @Subcomponent(modules = {TicketModule.class, Presenters.class})
    interface CannedResponse {
        void inject(CannedResponseActivity activity);

        @Subcomponent.Factory
        interface Factory {
            /**
             * Only the display id is bound, so the canned response presenter learns which ticket
             * it serves from this argument.
             */
            CannedResponse create(@BindsInstance String ticketDisplayId);
        }
    }
}
