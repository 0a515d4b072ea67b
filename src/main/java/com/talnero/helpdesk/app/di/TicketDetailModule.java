/*
 * Builds the use cases and the overview presenter of a ticket detail session from the ticket
 * repository and graph services. The top-level provisions belong to the session graph. The
 * translation state is ticket-scoped, while the reply, forward and note use cases are unscoped;
 * each of those wraps a new response validation and gets the IO dispatcher. The nested Overview
 * module picks either a requester presenter or the agent view model by the signed-in user's type.
 * Both are wired to one conversation-list bridge built per call.
 */
package com.talnero.helpdesk.app.di;

import analytics.AnalyticsTracker;

import android.content.Context;

import app.ticket.detail.TicketDetailsViewModelFactory;

import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.TicketDetailsAgentWithEntireDetailsUseCase;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import repository.TicketCacheRepository;
import repository.TicketDataRepository;
import repository.TicketFieldRepository;
import repository.TicketFormRepository;
import repository.TicketPermissionRepository;
import repository.TicketRulesRepository;

import settings.TicketSettingsRepository;

import store.ErrorMapper;

import talnero.features.supportportal.domain.utils.SupportTicketUtils;

import usecase.CloseTicketUseCase;
import usecase.FormsUseCase;
import usecase.TicketActionsUseCase;
import usecase.TicketDetailUseCase;
import usecase.TicketFormFieldsUseCase;
import usecase.TicketNoteUseCase;
import store.TicketDetailsStore;

import talnero.features.ticket.data.repository.TicketRepository;
import talnero.features.ticket.domain.helper.util.TicketUtil;
import talnero.features.ticket.domain.usecase.MoveTicketWorkspaceUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteForeverTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.DeleteTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.PickUpTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.QuickActionStatusUseCase;
import talnero.features.ticket.domain.usecase.actions.RestoreTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.SpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnSpamTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnWatchTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.UnarchiveTicketUseCase;
import talnero.features.ticket.domain.usecase.actions.WatchTicketsUseCase;
import talnero.features.ticket.domain.usecase.actions.util.MoveWorkspaceErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.PickUpTicketsErrorParser;
import talnero.features.ticket.domain.usecase.actions.util.QuickActionErrorParser;
import talnero.features.ticket.domain.usecase.conversation.AddNoteUseCase;
import talnero.features.ticket.domain.usecase.conversation.DeleteNoteUseCase;
import talnero.features.ticket.domain.usecase.conversation.EditNoteUseCase;
import talnero.features.ticket.domain.usecase.conversation.GetConversationListRequesterUseCase;
import talnero.features.ticket.domain.usecase.conversation.GetConversationListUseCase;
import talnero.features.ticket.domain.usecase.conversation.PostForwardUseCase;
import talnero.features.ticket.domain.usecase.conversation.PostReplyUseCase;
import talnero.features.ticket.domain.usecase.conversation.PostSupportReplyUseCase;
import talnero.features.ticket.domain.usecase.conversation.util.AddNoteValidation;
import talnero.features.ticket.domain.usecase.conversation.util.ConversationErrorParser;
import talnero.features.ticket.domain.usecase.conversation.util.EditNoteValidation;
import talnero.features.ticket.domain.usecase.conversation.util.PostForwardValidation;
import talnero.features.ticket.domain.usecase.conversation.util.PostReplyValidation;
import talnero.features.ticket.domain.usecase.conversation.util.PostResponseValidation;
import talnero.features.ticket.domain.usecase.conversation.util.PostSupportReplyValidation;
import talnero.features.ticket.domain.usecase.detail.TicketDetailsAgentUseCase;
import talnero.features.ticket.domain.usecase.detail.utils.TicketDetailAgentErrorParser;
import talnero.features.ticket.domain.usecase.summary.SaveTicketSummaryUseCase;
import talnero.libraries.approval.lib.domain.IsParallelApprovalEnabledUseCase;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetAgentCurrentAccountPortalUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;
import talnero.libraries.common.business.domain.usecase.UploadMultipleAttachmentUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyDetectLangUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyTranslateLangUseCase;
import talnero.libraries.httpclient2.HttpClient2;
import talnero.libraries.ticket.lib.data.repository.SRRepository;
import talnero.libraries.ticket.lib.domain.usecase.GetRequestedItemsUseCase;
import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Bindings of a ticket detail session: the editor's use cases and the page's translation state. */
@Module
public final class TicketDetailModule {
    /**
     * This is the single source of the dispatcher for every use case in this module that takes
     * one. Changing it here moves all of them together.
     */
    private static CoroutineDispatcher io() {
        return Dispatchers.getIO();
    }

    /**
     * Each call returns a new PostResponseValidation with its own TicketUtil. Each specific
     * validation below wraps one, so no two use cases share a validation object.
     */
    private static PostResponseValidation validation() {
        return new PostResponseValidation(new TicketUtil());
    }

    /**
     * TicketScope makes this one instance per TicketDetailComponent. The overview and any screen
     * of the same session that injects it see the same translation state. Without the scope, each
     * injection would get its own, and the screens would disagree.
     */
    @Provides
    @TicketScope
    static TicketSettingsRepository translationState() {
        return new TicketSettingsRepository();
    }

    /**
     * This binding has no scope. The overview presenter gets one new instance per injection and
     * passes it to whichever presenter it builds.
     */
    @Provides
    static GetWebViewResourceResponseUseCase webViewResourceResponseUseCase() {
        return new GetWebViewResourceResponseUseCase();
    }

    @Provides
    static PostReplyUseCase postReplyUseCase(TicketRepository repository) {
        // Reply, forward and add note all follow the same pattern: the IO dispatcher, a specific
        // validation over a new base validation, the injected repository and a new
        // ConversationErrorParser.
        return new PostReplyUseCase(io(), new PostReplyValidation(validation()), repository, new ConversationErrorParser());
    }

    @Provides
    static PostSupportReplyUseCase postSupportReplyUseCase(Context context, TicketRepository repository, HttpClient2 httpClient2,
                                                           UserRepository userRepository) {
        // Support reply gets no ConversationErrorParser. Instead it builds its own
        // multiple-attachment upload use case from the context, HTTP client and user repository,
        // also on IO.
        return new PostSupportReplyUseCase(io(), new PostSupportReplyValidation(validation()), repository,
                new UploadMultipleAttachmentUseCase(io(), context, httpClient2, userRepository));
    }

    @Provides
    static PostForwardUseCase postForwardUseCase(TicketRepository repository) {
        return new PostForwardUseCase(io(), new PostForwardValidation(validation()), repository, new ConversationErrorParser());
    }

    @Provides
    static AddNoteUseCase addNoteUseCase(TicketRepository repository) {
        return new AddNoteUseCase(io(), new AddNoteValidation(validation()), repository, new ConversationErrorParser());
    }

    @Provides
    static EditNoteUseCase editNoteUseCase(TicketRepository repository) {
        // Like support reply, edit note is built without an error parser, taking only the
        // dispatcher, validation and repository.
        return new EditNoteUseCase(io(), new EditNoteValidation(validation()), repository);
    }

    /** The overview page's presenter, for the ticket and session it was opened with. */
    @Module
    public static final class Overview {

        /**
         * This binding has no scope, so each injection builds a new presenter and a new set of use
         * cases. Only the injected arguments can be shared with other screens of the session.
         */
        @Provides
        static presenter.TicketDetailPresenter presenter(Context context, UserInteractor userInteractor, FSCommonInteractor commonInteractor,
                                                         TicketInteractor ticketInteractor, TicketPortalInteractor ticketPortalInteractor,
                                                         TicketRepository repository, HttpClient2 httpClient2, UserRepository userRepository,
                                                         AuthenticatedUserInteractor authenticatedUserInteractor,
                                                         TicketSettingsRepository translationState,
                                                         GetWebViewResourceResponseUseCase webViewUseCase,
                                                         @Named("overviewSessionId") String ticketSessionId,
                                                         @Named("overviewDisplayId") String ticketDisplayId,
                                                         @Named("readOnly") boolean readOnly, User user, SRRepository srRepository) {
            // One tracker is shared by the chosen presenter and, in the agent branch, by the field
            // repository.
            AnalyticsTracker analytics = new AnalyticsTracker();
            // The bridge gets both the agent and the requester conversation-list use cases over
            // the same repository. The same bridge instance goes to either presenter and, for
            // agents, also into the entire-details use case.
            ConversationListV1bridgeUseCase conversations = new ConversationListV1bridgeUseCase(io(),
                    new GetConversationListUseCase(io(), repository), new GetConversationListRequesterUseCase(io(), repository));
            // Only REQUESTER users take this branch. Any other user type falls through to the
            // agent view model, and so does a null type, since the == comparison with null is
            // false.
            if (user.getUserType() == User.UserType.REQUESTER) {
                // This branch never uses translationState, authenticatedUserInteractor or
                // srRepository. It passes the display id and readOnly in that order, and a literal
                // null in the argument after them.
                app.ticket.detail.TicketDetailPresenter requesterPresenter = new app.ticket.detail.TicketDetailPresenter(context,
                        userInteractor, commonInteractor, ticketInteractor, ticketPortalInteractor, webViewUseCase, new TicketNoteUseCase(),
                        new QuickActionStatusUseCase(io(), repository, new QuickActionErrorParser()), analytics, new TicketActionsUseCase(),
                        new TicketDetailUseCase(context), new FormsUseCase(), ticketDisplayId, readOnly, null, conversations,
                        new TicketFormFieldsUseCase(), new errors.ErrorMapper(), new CloseTicketUseCase(), new SupportTicketUtils(),
                        new AgentsGroupsRelationUseCase(httpClient2, userRepository));
                // The session id goes in through a setter rather than the constructor. It is set
                // before the presenter leaves this method.
                requesterPresenter.setSessionId(ticketSessionId);
                return requesterPresenter;
            }
            // In the agent branch the arguments run session id, readOnly, display id. The session
            // id and display id are both Strings, so swapping them would still compile. Every
            // action use case shares the injected repository and IO. readOnly also reaches
            // TicketDetailsStore, and the scoped translationState is passed through.
            return TicketDetailsViewModelFactory.newInstance(context, userInteractor, commonInteractor, ticketInteractor, ticketPortalInteractor,
                    new DeleteTicketsUseCase(io(), repository),
                    new DeleteForeverTicketsUseCase(io(), repository),
                    new RestoreTicketsUseCase(io(), repository),
                    new SpamTicketsUseCase(io(), repository),
                    new UnSpamTicketsUseCase(io(), repository),
                    new WatchTicketsUseCase(io(), repository),
                    new UnWatchTicketsUseCase(io(), repository),
                    new QuickActionStatusUseCase(io(), repository, new QuickActionErrorParser()),
                    new PickUpTicketsUseCase(io(), repository, new PickUpTicketsErrorParser()),
                    webViewUseCase,
                    new TicketDataRepository(),
                    analytics,
                    new TicketFormRepository(),
                    new TicketCacheRepository(),
                    new TicketRulesRepository(),
                    new TicketFieldRepository(analytics),
                    new ErrorMapper(),
                    ticketSessionId, readOnly, ticketDisplayId,
                    new DeleteNoteUseCase(io(), repository),
                    new UnarchiveTicketUseCase(io(), repository),
                    conversations,
                    new AgentsGroupsRelationUseCase(httpClient2, userRepository),
                    new MoveTicketWorkspaceUseCase(io(), repository, new MoveWorkspaceErrorParser()),
                    new TicketUtil(),
                    new TicketDetailsAgentWithEntireDetailsUseCase(io(),
                            new TicketDetailsAgentUseCase(io(), repository, new TicketDetailAgentErrorParser()), repository, conversations),
                    new TicketDetailsStore(context, readOnly, new GetRequestedItemsUseCase(io(), srRepository)),
                    new TicketPermissionRepository(),
                    new GetAgentCurrentAccountPortalUseCase(authenticatedUserInteractor),
                    new SaveTicketSummaryUseCase(io(), repository),
                    new FreddyDetectLangUseCase(),
                    new FreddyTranslateLangUseCase(),
                    authenticatedUserInteractor,
                    translationState,
                    new IsParallelApprovalEnabledUseCase());
        }
    }
}
