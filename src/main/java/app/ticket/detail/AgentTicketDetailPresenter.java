/*
 * Presents one helpdesk ticket to an agent: it loads the ticket with its conversations, group
 * relations and business rules, evaluates the edit-form rules, and then drives a
 * TicketDetailPageView and a TicketDetailNavigator for every follow-up action. Loading is one
 * reactive chain: loadTicket, cacheTicketDetails, conversation mapping, ticket state, business
 * rules, field values, account portal, and finally showEditForm. Each stage caches what later
 * actions read: ticketDetails, formFields, businessRulesHolder, rulesController and rulesResult.
 * Compose, properties, watcher, merge and due-by actions build their arguments from that cache and
 * skip their work while it is still null. OCS incident details load beside the ticket, and OCS
 * acknowledge and escalate actions post to an action URL and then poll its status a bounded number
 * of times. Each subscription is handed to the shared disposables.
 */
package app.ticket.detail;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import choices.OptionLabel;
import choices.StatusOption;

import com.talnero.helpdesk.R;
import vendor.httpclient.HttpClientException;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.data.ticket.model.OcsDetailEmptyResponseError;
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.model.TicketAction;
import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;
import com.talnero.helpdesk.domain.ticket.model.TicketNote;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionInfo;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionResult;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionStatus;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsDetailsResponse;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsGroupInfo;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsShiftInfo;
import com.talnero.helpdesk.domain.ticket.model.v2.extensions.OcsActionInfoExtensionsKt;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.TicketDetailsAgentWithEntireDetailsUseCase;
import com.talnero.helpdesk.v2.domain.ticket.usecase.model.TicketEntireDetails;

import common.TicketDetailsBundle;
import kotlin.Unit;

import compose.ComposeArgs;
import compose.ReplyMode;
import compose.TicketStatusFlags;

import contacts.ApprovalTypeOption;

import io.reactivex.rxjava3.disposables.Disposable;

import errors.UnsupportedOperationError;

import extensions.UseCaseRunner;

import format.TextFormatter;

import talnero.features.ticket.data.model.ForwardType;
import talnero.features.ticket.data.model.TicketRequester;
import talnero.features.ticket.data.model.TicketType;
import talnero.features.ticket.data.model.actions.TicketMerge2;
import talnero.features.ticket.data.model.detail.TicketDetailsAgent;
import talnero.features.ticket.domain.helper.util.TicketUtil;
import talnero.features.ticket.domain.model.MoveWorkspaceError;
import talnero.features.ticket.domain.model.PickUpTicketsError;
import talnero.features.ticket.domain.model.QuickActionError;
import talnero.features.ticket.domain.model.TicketDetailAgentRedirectToSupportError;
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
import talnero.features.ticket.domain.usecase.conversation.DeleteNoteUseCase;
import talnero.features.ticket.domain.usecase.summary.SaveTicketSummaryUseCase;
import talnero.libraries.approval.lib.domain.IsParallelApprovalEnabledUseCase;
import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.Agent;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.model.AgentsGroupsRelationModel;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetAgentCurrentAccountPortalUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyDetectLangUseCase;
import talnero.libraries.common.business.domain.usecase.freddy.FreddyTranslateLangUseCase;
import talnero.libraries.feature.flag.FeatureFlag;
import talnero.libraries.feature.flag.FeatureFlags;
import talnero.libraries.ticket.lib.data.model.Ticket2Requester;
import talnero.libraries.user.data.model.account.AccountPortal;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import groups.GroupsRelationMapper;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import loaders.ErrorMapper;
import loaders.TicketListUseCase;

import logging.Logger;

import merge.MergeTicketHelper;

import model.ConversationItem;
import model.ConversationNote;
import model.DueByChoice;
import model.OcsDetails;
import model.PortalList;
import model.QuickActionResult;
import model.RequesterInfo;
import model.TicketActions;
import model.TicketDetailState;
import model.TimeEntryForm;
import model.TimeEntryItem;

import mvp.BasePresenter;
import mvp.BaseView;
import mvp.Schedulers;

import navigation.TicketDetailNavigator;

import options.Option;

import requester.RequesterMapper;

import rules.RulesParams;
import rules.ServiceCatalogRequestParams;

import Bl.Completable;
import rx.Flowable;
import Bl.Single;
import io.reactivex.rxjava3.core.SingleSource;

import strings.TextUtil;

import summary.SummaryEditorArgs;

import ticketmodel.OcsActionStatusType;
import ticketmodel.OcsActionType;
import ticketmodel.OcsStatusType;
import ticketmodel.QuickAction2;

import app.ticket.ui.TicketDetailPageView;

import timeentry.TimeEntryArgs;

import usecases.BusinessRulesUseCase;
import usecases.DueByOptionsUseCase;
import usecases.OcsDetailMapper;
import usecases.PortalActionsUseCase;
import usecases.PortalDetailsUseCase;
import usecases.SummaryTracker;
import usecases.TicketFieldsUseCase;

import util.DateUtil;
import util.FeatureCheck;

import workspace.WorkspacePickerArgs;
import workspace.WorkspaceSelection;

/**
 * Agent-side ticket detail presenter that also serves as the navigator's callback target. bindView
 * attaches it to the navigator and detachView detaches it, so navigator callbacks only reach it
 * while a view is bound.
 */
public class AgentTicketDetailPresenter extends BaseTicketDetailPresenter implements TicketDetailNavigator.Callbacks {

    /**
     * Tag passed to every Logger call made by this presenter.
     */
    private static final String TAG = "A2";

    private Context context;
    private TicketInteractor ticketInteractor;
    private DeleteTicketsUseCase deleteTicketsUseCase;
    private DeleteForeverTicketsUseCase deleteForeverTicketsUseCase;
    private RestoreTicketsUseCase restoreTicketsUseCase;
    private SpamTicketsUseCase spamTicketsUseCase;
    private UnSpamTicketsUseCase unSpamTicketsUseCase;
    private WatchTicketsUseCase watchTicketsUseCase;
    private UnWatchTicketsUseCase unWatchTicketsUseCase;
    private QuickActionStatusUseCase quickActionStatusUseCase;
    private PickUpTicketsUseCase pickUpTicketsUseCase;
    /**
     * Fixed at construction. It blocks pickUpTicket, keeps showEditForm from loading ticket
     * actions, suppresses the coach mark, and is copied into each ConversationItem built during
     * the first load. Paged conversations read detailState.isReadOnly() instead.
     */
    private boolean readOnly;
    private TicketPortalInteractor ticketPortalInteractor;
    private PortalDetailsUseCase portalDetailsUseCase;
    private PortalActionsUseCase portalActionsUseCase;
    private DueByOptionsUseCase dueByOptionsUseCase;
    private TicketFieldsUseCase ticketFieldsUseCase;
    private AnalyticsTracker analytics;
    private SummaryTracker summaryTracker;
    /**
     * ErrorMapper used only by quickCloseTicket, through handleQuickActionError, to turn a
     * QuickActionError into a value the result handler can read.
     */
    private ErrorMapper quickActionErrorHandler;
    /**
     * Read once from the user settings in the constructor. formatOcsDetails uses it to choose
     * between the 24-hour and the am/pm pattern.
     */
    private boolean is24HourFormat;
    private DeleteNoteUseCase deleteNoteUseCase;
    private ConversationListV1bridgeUseCase conversationListUseCase;
    private UnarchiveTicketUseCase unarchiveTicketUseCase;
    private MoveTicketWorkspaceUseCase moveTicketWorkspaceUseCase;
    private TicketUtil ticketUtil;
    private BusinessRulesUseCase businessRulesUseCase;
    private TicketDetailsAgentWithEntireDetailsUseCase ticketDetailsWithEntireDetailsUseCase;
    private TicketListUseCase ticketListUseCase;
    private SaveTicketSummaryUseCase saveTicketSummaryUseCase;
    private FreddyDetectLangUseCase freddyDetectLangUseCase;
    private FreddyTranslateLangUseCase freddyTranslateLangUseCase;
    private final AuthenticatedUserInteractor authenticatedUserInteractor;
    private TicketDetailNavigator navigator;
    /**
     * Ticket from the latest load, set by cacheTicketDetails. Most compose and action builders
     * read it and skip their work while it is null.
     */
    private TicketDetailsAgent ticketDetails;
    /**
     * Form field definitions from the latest load, set alongside ticketDetails. The business-rules
     * request, compose arguments, the required-field check and the status-option fallback all read
     * it.
     */
    private List formFields;
    /**
     * Built in showEditForm. getStatusOptions and filterTicketActions call evaluate() on it, so
     * they depend on showEditForm having run for the current ticket.
     */
    private ServiceCatalogRequestParams rulesController;
    /**
     * Result of the rules evaluation cached by showEditForm. The priority, urgency, group and
     * agent rule getters return null until it is set.
     */
    private ServiceCatalogRequestParams.Rules rulesResult;
    /**
     * Holds the current load-more-conversations request so that a new page request can dispose an
     * older one still running.
     */
    private Disposable refreshSubscription;
    /**
     * Starts as an empty holder so that showEditForm can build RulesParams even when business
     * rules are disabled and never fetched. cacheBusinessRules replaces it with each fetched
     * holder.
     */
    private BusinessRulesResponseHolder businessRulesHolder = new BusinessRulesResponseHolder(new ArrayList<>(), null, null, null);
    /**
     * Number of status polls made for the latest OCS action. onOcsActionPerformed resets it to 0,
     * retryOcsActionStatus increments it, and getRetryDelay reads it.
     */
    private int retryCount = 0;
    /**
     * Mapped group relations that mapConversationItem and mapPagedConversationItem pass to
     * PortalDetailsUseCase. It is an empty list until cacheGroupsRelation runs during loadTicket.
     */
    protected List groupsRelation = Collections.emptyList();
    private IsParallelApprovalEnabledUseCase isParallelApprovalEnabledUseCase;
    private GetAgentCurrentAccountPortalUseCase currentAccountPortalUseCase;

    /**
     * Receives every collaborator from the caller and stores it. Apart from the 24-hour flag, it
     * starts no work of its own; loading begins when reloadTicket runs through refresh or
     * refreshWithAction.
     */
    public AgentTicketDetailPresenter(Context context,
                                      UserInteractor userInteractor,
                                      FSCommonInteractor commonInteractor,
                                      TicketInteractor ticketInteractor,
                                      TicketPortalInteractor ticketPortalInteractor,
                                      DeleteTicketsUseCase deleteTicketsUseCase,
                                      DeleteForeverTicketsUseCase deleteForeverTicketsUseCase,
                                      RestoreTicketsUseCase restoreTicketsUseCase,
                                      SpamTicketsUseCase spamTicketsUseCase,
                                      UnSpamTicketsUseCase unSpamTicketsUseCase,
                                      WatchTicketsUseCase watchTicketsUseCase,
                                      UnWatchTicketsUseCase unWatchTicketsUseCase,
                                      QuickActionStatusUseCase quickActionStatusUseCase,
                                      PickUpTicketsUseCase pickUpTicketsUseCase,
                                      GetWebViewResourceResponseUseCase webViewUseCase,
                                      PortalDetailsUseCase portalDetailsUseCase,
                                      AnalyticsTracker analyticsTracker,
                                      PortalActionsUseCase portalActionsUseCase,
                                      DueByOptionsUseCase dueByOptionsUseCase,
                                      TicketFieldsUseCase ticketFieldsUseCase,
                                      SummaryTracker summaryTracker,
                                      ErrorMapper errorMapper,
                                      String sessionId,
                                      boolean readOnly,
                                      String sessionTag,
                                      DeleteNoteUseCase deleteNoteUseCase,
                                      UnarchiveTicketUseCase unarchiveTicketUseCase,
                                      ConversationListV1bridgeUseCase conversationListUseCase,
                                      AgentsGroupsRelationUseCase groupsRelationUseCase,
                                      MoveTicketWorkspaceUseCase moveTicketWorkspaceUseCase,
                                      TicketUtil ticketUtil,
                                      TicketDetailsAgentWithEntireDetailsUseCase ticketDetailsWithEntireDetailsUseCase,
                                      TicketListUseCase ticketListUseCase,
                                      BusinessRulesUseCase businessRulesUseCase,
                                      GetAgentCurrentAccountPortalUseCase currentAccountPortalUseCase,
                                      SaveTicketSummaryUseCase saveTicketSummaryUseCase,
                                      FreddyDetectLangUseCase freddyDetectLangUseCase,
                                      FreddyTranslateLangUseCase freddyTranslateLangUseCase,
                                      AuthenticatedUserInteractor authenticatedUserInteractor,
                                      TicketDetailNavigator navigator, IsParallelApprovalEnabledUseCase isParallelApprovalEnabledUseCase) {
        // The groups relation use case goes to the base class. This presenter reaches it later
        // through getAgentsGroupsRelationUseCase().
        super(userInteractor, analyticsTracker, context, commonInteractor, webViewUseCase, groupsRelationUseCase, sessionTag);
        this.context = context;
        setSessionId(sessionId);
        this.readOnly = readOnly;
        this.ticketInteractor = ticketInteractor;
        this.deleteTicketsUseCase = deleteTicketsUseCase;
        this.deleteForeverTicketsUseCase = deleteForeverTicketsUseCase;
        this.restoreTicketsUseCase = restoreTicketsUseCase;
        this.spamTicketsUseCase = spamTicketsUseCase;
        this.unSpamTicketsUseCase = unSpamTicketsUseCase;
        this.watchTicketsUseCase = watchTicketsUseCase;
        this.unWatchTicketsUseCase = unWatchTicketsUseCase;
        this.quickActionStatusUseCase = quickActionStatusUseCase;
        this.pickUpTicketsUseCase = pickUpTicketsUseCase;
        this.ticketPortalInteractor = ticketPortalInteractor;
        this.portalDetailsUseCase = portalDetailsUseCase;
        this.portalActionsUseCase = portalActionsUseCase;
        this.dueByOptionsUseCase = dueByOptionsUseCase;
        this.ticketFieldsUseCase = ticketFieldsUseCase;
        this.analytics = analyticsTracker;
        this.summaryTracker = summaryTracker;
        this.quickActionErrorHandler = errorMapper;
        // Snapshot of the user's clock preference. A change made after construction is not seen by
        // this presenter.
        this.is24HourFormat = userInteractor.isUser24HrFormat();
        this.deleteNoteUseCase = deleteNoteUseCase;
        this.conversationListUseCase = conversationListUseCase;
        this.unarchiveTicketUseCase = unarchiveTicketUseCase;
        this.moveTicketWorkspaceUseCase = moveTicketWorkspaceUseCase;
        this.ticketUtil = ticketUtil;
        this.businessRulesUseCase = businessRulesUseCase;
        this.ticketDetailsWithEntireDetailsUseCase = ticketDetailsWithEntireDetailsUseCase;
        this.ticketListUseCase = ticketListUseCase;
        this.saveTicketSummaryUseCase = saveTicketSummaryUseCase;
        this.freddyDetectLangUseCase = freddyDetectLangUseCase;
        this.freddyTranslateLangUseCase = freddyTranslateLangUseCase;
        this.authenticatedUserInteractor = authenticatedUserInteractor;
        this.navigator = navigator;
        this.isParallelApprovalEnabledUseCase = isParallelApprovalEnabledUseCase;
        this.currentAccountPortalUseCase = currentAccountPortalUseCase;
    }

    /**
     * Last hop of the load chain, reached once the account portal arrives. It forwards everything
     * to showEditForm, with the portal moved to the first argument.
     */
    private void loadOcsTicketDetails(Map fieldValues, String action, TicketType ticketType, AccountPortal currentAccountPortal) {
        showEditForm(currentAccountPortal, fieldValues, action, ticketType);
    }

    /**
     * Closes the page with a confirmation message. For actions whose getActionMessage is null the
     * page stays open and nothing is shown.
     */
    private void showActionSuccessMessage(QuickAction2.SlaStatusItem action) {
        String message = getActionMessage(action);
        if (message != null) {
            ((TicketDetailPageView) view).closeWithMessage(message);
        }
    }

    /**
     * Used as the failure handler of the current account portal lookup in
     * loadCurrentAccountPortal. The failure is logged and then shown as a message.
     */
    private void onBusinessRulesError(Throwable throwable) {
        Logger.error(TAG, "Failed to get current account portal for BR: " + throwable.getMessage());
        handleError(throwable, BasePresenter.ErrorDisplayType.Message);
    }

    /**
     * Passes the mapped due-by choices from editDueBy to the view if it is still attached.
     */
    private void showDueByOptions(List dueByOptions) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showDueByOptions(dueByOptions);
        }
    }

    /**
     * Handles one poll result for an OCS action. A processed status ends polling and reloads the
     * OCS panel; any other status schedules another poll through retryOcsActionStatus.
     */
    private void onOcsActionStatus(OcsActionResult result, OcsActionStatus status) {
        if (view != null) {
            // Compares the returned status string with the PROCESSED type's action status. Every
            // other value, including an in-progress one, counts as not done yet.
            if (status.getStatus().equals(OcsActionStatusType.PROCESSED.getActionStatus())) {
                ((TicketDetailPageView) view).onOcsActionProcessed();
                // Reloads the OCS detail so the panel shows the new incident status and who
                // updated it.
                loadOcsDetail(loadTicketId());
            } else {
                retryOcsActionStatus(result);
            }
        }
    }

    /**
     * Failure path of deleteSummary. It hides the progress indicator started there before
     * reporting the error.
     */
    private void onSummaryDeleteError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * A failed poll stops the polling loop outright. No retry is scheduled, and the user sees the
     * generic try-again error.
     */
    private void onOcsActionStatusError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideLoading();
            ((TicketDetailPageView) this.view).showError(R.string.tdetail_try_again);
        }
    }

    /**
     * Success path of deleteSummary. It removes the summary card from the page rather than
     * reloading the ticket.
     */
    private void showSummaryDeleted() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.action_deleted_success));
            ((TicketDetailPageView) this.view).removeSummary();
            analytics.track("Ticket details- Deleted- Ticket summary");
        }
    }

    /**
     * Failure path of pickUpTicket. A PickUpTicketsError shows its own message text; any other
     * throwable goes through the generic handleError.
     */
    private void onPickUpError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            if (throwable instanceof PickUpTicketsError) {
                PickUpTicketsError error = (PickUpTicketsError) throwable;
                ((TicketDetailPageView) this.view).showErrorMessage(error.getMessage());
            } else {
                handleError(throwable, BasePresenter.ErrorDisplayType.Message);
            }
        }
    }

    /**
     * Makes one status poll using the href and auth token returned by performOcsAction. The result
     * goes to onOcsActionStatus and a failure goes to onOcsActionStatusError.
     */
    private void checkOcsActionStatus(OcsActionResult result) {
        Disposable disposable = ticketInteractor.getOcsActionStatus(result.getHref(), result.getAuthToken()).d(Schedulers.applySingleSchedulers())
                .v(status -> onOcsActionStatus(result, (OcsActionStatus) status),
                error -> onOcsActionStatusError((Throwable) error));
        disposables.c(disposable);
    }

    /**
     * Unarchives only the ticket whose id is given, parsed as a long, and wires trackUnarchive
     * onto the returned Completable.
     */
    private Completable unarchiveTicket(String ticketId) {
        return UseCaseExtensionKt.invokeRXCompletable(unarchiveTicketUseCase, new UnarchiveTicketUseCase.Param(Long.parseLong(ticketId)))
                .i(() -> trackUnarchive());
    }

    /**
     * After a successful pick-up the view is asked to refresh the ticket, so the page reloads
     * through the view rather than through this presenter.
     */
    private void onPickUpSuccess() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.action_picked_up_success));
            ((TicketDetailPageView) this.view).refreshTicket();
        }
    }

    /**
     * Wraps a rule option as a StatusOption, using the option's value as the id, its label as
     * plain text, and null for the third argument.
     */
    private static StatusOption toStatusOption(Option option) {
        return new StatusOption(option.getValue(), new OptionLabel.Text(option.getLabel()), null);
    }

    /**
     * Second stage of loadTicket. The bundle's first slot holds TicketEntireDetails at this point.
     * Each conversation note becomes a ConversationItem, is enriched by mapConversationItem, and
     * the list is repacked by toConversationBundle as (items, details, parallel-approval flag).
     */
    private Single loadConversationItems(TicketDetailsBundle bundle) {
        TicketEntireDetails details = (TicketEntireDetails) bundle.getFirst();
        return Flowable.F(details.getTicketNoteList().getConversations())
                .H(note -> toConversationItem((TicketNote) note))
                .B(item -> mapConversationItem(details, (ConversationItem) item)).P()
                .p(items -> toConversationBundle(details, bundle, (List) items));
    }

    /**
     * First-stage bundle shape: (TicketEntireDetails, raw AgentsGroupsRelationModel,
     * parallel-approval flag). cacheTicketDetails and loadConversationItems cast the slots in this
     * order.
     */
    private static TicketDetailsBundle combineDetails(TicketEntireDetails details,
                                                      AgentsGroupsRelationModel groups,
                                                      Boolean parallelApprovalEnabled) {
        return new TicketDetailsBundle(details, groups, parallelApprovalEnabled);
    }

    /**
     * Runs BusinessRulesUseCase with the workspace id (null when the ticket has none), the form
     * fields, the requester option and the tags. The resulting field-value map continues the load
     * through onFieldValuesLoaded. If details or fields are missing, nothing is requested and the
     * load stops before showEditForm.
     */
    private void submitSummaryRequest(ApprovalTypeOption requester, String action) {
        TicketDetailsAgent agent = ticketDetails;
        if (agent != null && formFields != null) {
            String workspaceIdStr = agent.getWorkspaceId() != null ? String.valueOf(ticketDetails.getWorkspaceId()) : null;
            Disposable disposable = UseCaseRunner.run(businessRulesUseCase, new BusinessRulesUseCase.Params(workspaceIdStr, formFields, requester, ticketDetails.getTags(), null))
                    .p(values -> (Map) values).d(Schedulers.applySingleSchedulers())
                    .v(values -> onFieldValuesLoaded(action, (Map) values), error -> onFieldValuesLoadError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Caches ticketDetails and formFields for later actions and maps the raw groups model for the
     * bundle. The parallel-approval flag in the third slot is kept as it is.
     */
    private TicketDetailsBundle cacheTicketDetails(TicketDetailsBundle bundle) {
        ticketDetails = ((TicketEntireDetails) bundle.getFirst()).getTicketDetails();
        formFields = ((TicketEntireDetails) bundle.getFirst()).getFormFields();
        return new TicketDetailsBundle((TicketEntireDetails) bundle.getFirst(), GroupsRelationMapper.mapGroups((AgentsGroupsRelationModel) bundle.getSecond()), (Boolean) bundle.getThird());
    }

    /**
     * Final step of every ticket load. It evaluates the edit-form rules, renders form fields and
     * summary, enables reply or note, loads ticket actions, tells the navigator the ticket is
     * loaded, and then runs any deep-link action passed as param.
     */
    private void showEditForm(AccountPortal accountPortal, Map fieldValues, String param, TicketType ticketType) {
        ServiceCatalogRequestParams.AgentType agentType = ServiceCatalogRequestParams.AgentType.AGENT;
        // The rules see the cached business-rules holder (empty when rules are disabled), the
        // field values from BusinessRulesUseCase, the approval status and the current user's
        // properties, fields, portal and account.
        this.rulesController = new RulesParams(ticketType, ServiceCatalogRequestParams.FormKind.EDIT_FORM, agentType, this.businessRulesHolder.getBusinessRule(), this.businessRulesHolder.getTicketFields(), new RulesParams.Values(fieldValues, approvalStatusValue()), this.userInteractor.getCurrentUserProperties(), this.userInteractor.getCurrentUserFields(), accountPortal, this.userInteractor.getAccountId());
        // Evaluated once per load and cached, so the rule getters and the reply and note switches
        // all read the same result.
        this.rulesResult = this.rulesController.evaluate();
        ((TicketDetailPageView) this.view).showFormField(this.detailState);
        ((TicketDetailPageView) this.view).setReplyEnabled(this.rulesResult.isReplyEnabled(), this.rulesResult.isNoteEnabled());
        // loadTicketActions must run after rulesController is set here, because
        // filterTicketActions evaluates it. In read-only mode no actions are loaded.
        loadTicketActions(!this.readOnly);
        ((TicketDetailPageView) this.view).updateSummary(this.detailState);
        resetRetryAndWaitNothing();
        // Tells the navigator the ticket finished loading; reloadTicket pairs this with
        // onTicketReloading.
        navigator.onTicketLoaded();
        // Posted to the main looper so the coach mark is shown only after this load step has
        // finished.
        new Handler(Looper.getMainLooper()).post(() -> showCoachMark());
        // The viewed event is tracked only when the summary is a RequesterInfo.Type.
        if (this.detailState.getSummary() != null && (this.detailState.getSummary() instanceof RequesterInfo.Type)) {
            this.analytics.track("Ticket details- Viewed- Ticket summary");
        }
        // Deep-link action from refreshWithAction. A null param, as passed by refresh(), or an
        // unknown string does nothing.
        if (param != null) {
            try {
                // Both "addANote" and "addNote" open the add-note composer. For example, param
                // "reply" opens the reply composer and "pickUp" starts a pick-up immediately.
                if ("addANote".equals(param) || "addNote".equals(param)) {
                    onActionSelected(QuickAction2.SlaStatusItem.ADD_NOTE);
                } else if ("reply".equals(param)) {
                    onActionSelected(QuickAction2.SlaStatusItem.REPLY);
                } else if ("statusChange".equals(param)) {
                    // "statusChange" and "assignTo" both open the same properties screen, with no
                    // preselected status.
                    onActionSelected(QuickAction2.SlaStatusItem.TICKET_PROPERTIES);
                } else if ("assignTo".equals(param)) {
                    onActionSelected(QuickAction2.SlaStatusItem.TICKET_PROPERTIES);
                } else if ("pickUp".equals(param)) {
                    pickUpTicket();
                }
            } catch (UnsupportedOperationError e) {
                // onActionSelected can throw UnsupportedOperationError. Here it is only logged, so
                // a failing deep-link action never aborts the load.
                Logger.error(TAG, e.getMessage());
            }
        }
    }

    /**
     * Third stage of loadTicket. The bundle now holds (conversation items, TicketEntireDetails,
     * flag), and TicketListUseCase turns it into the TicketDetailState.
     */
    private SingleSource loadTicketState(TicketDetailsBundle bundle) {
        return UseCaseRunner.run(ticketListUseCase, new TicketListUseCase.Param((List) bundle.getFirst(), (TicketEntireDetails) bundle.getSecond(), (Boolean) bundle.getThird()));
    }

    /**
     * Asks the view for a delete confirmation. The actual deletion runs through deleteNote once
     * the view calls back.
     */
    private void confirmDeleteConversation(ConversationNote note) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).confirmDeleteConversation(note);
        }
    }

    /**
     * Starts the OCS detail load as a separate subscription and returns the state unchanged, so
     * the main load goes on without waiting. Only an OCS incident that is not deleted, spam or
     * closed, with OCS enabled, qualifies.
     */
    private TicketDetailState loadOcsDetailIfNeeded(String ticketId, TicketDetailState state) {
        if (state.isOcsIncident() && FeatureCheck.isOcsEnabled() && !state.isDeleted() && !state.isSpam() && !state.isClosed()) {
            loadOcsDetail(ticketId);
        }
        return state;
    }

    /**
     * Failure path of deleteNote. It hides the progress indicator before reporting the error.
     */
    private void onDeleteNoteError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Continues the load with business rules, carrying the deep-link action along.
     */
    private void onTicketStateLoaded(String action, TicketDetailState state) {
        loadBusinessRules(state, action);
    }

    /**
     * A deleted note is followed by a full reload through refresh(), which also clears the paged
     * conversations.
     */
    private void showNoteDeleted(ConversationNote note) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.action_deleted_success));
            refresh();
        }
    }

    /**
     * Normalises updatedAt by parsing and re-formatting it with the same pattern, chosen by the
     * 24-hour flag. It also replaces the acknowledged status name with the localized label. The
     * response is changed in place.
     */
    private OcsDetailsResponse formatOcsDetails(OcsDetailsResponse response) {
        // The timestamp is reformatted only when updatedBy is present. Otherwise updatedAt is left
        // as received.
        if (response.getUpdatedBy() != null) {
            if (is24HourFormat) {
                response.setUpdatedAt(DateUtil.format(DateUtil.parse(response.getUpdatedAt(), "HH:mm, d MMM yyyy"), "HH:mm, d MMM yyyy"));
            } else {
                response.setUpdatedAt(DateUtil.format(DateUtil.parse(response.getUpdatedAt(), "hh:mm a, d MMM yyyy"),
                        "hh:mm a, d MMM yyyy"));
            }
        }
        // Checks for null at each level because the status info and its id are optional. Only the
        // ACKNOWLEDGED id gets the localized name.
        if (response.getOcsStatusInfo() != null && response.getOcsStatusInfo().getId() != null
                && response.getOcsStatusInfo().getId().equals(OcsStatusType.ACKNOWLEDGED.getStatusId())) {
            response.getOcsStatusInfo().setName(context.getString(R.string.tdetail_acknowledged));
        }
        return response;
    }

    /**
     * Only asks for confirmation. The view is expected to call deleteSummary afterwards.
     */
    private void confirmDeleteSummary() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).confirmDeleteSummary();
        }
    }

    /**
     * Success path of performTicketAction. It delegates to showActionResult, which decides between
     * closing the page and refreshing it.
     */
    private void onActionCompleted(QuickAction2.SlaStatusItem action) {
        showActionResult(action);
    }

    /**
     * Opens the composer in edit mode for an existing note, pre-filled with its body and
     * attachments. It does nothing until ticket details and form fields are loaded.
     */
    private void editNote(ConversationNote note) {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                // Note ids are numeric strings, and Long.parseLong throws NumberFormatException
                // for any other text.
                long noteId = Long.parseLong(note.getId());
                ComposeArgs.EditNote args = new ComposeArgs.EditNote(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), noteId, note.getBody(), note.getAttachments(), formFields);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    /**
     * Opens the watcher picker for the current ticket with the fields produced by
     * ticketFieldsUseCase.
     */
    private void showAddWatchers(List watcherFields) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).openAddWatchers(loadTicketId(), watcherFields);
        }
    }

    /**
     * With business rules on, fetches the edit-form rules for the ticket's workspace and caches
     * them before showing details. With them off, it goes straight to showTicketDetails and the
     * empty holder stays in place.
     */
    private void loadBusinessRules(TicketDetailState state, String action) {
        if (FeatureCheck.isBusinessRulesEnabled()) {
            ServiceCatalogRequestParams.AgentType agentType = ServiceCatalogRequestParams.AgentType.AGENT;
            // A ticket with no workspace sends an empty string as the workspace id.
            String workspaceId = state.getWorkspace() != null ? state.getWorkspace().getId() : "";
            Disposable disposable = ticketInteractor.getTicketBusinessRules(agentType, ServiceCatalogRequestParams.FormKind.EDIT_FORM, workspaceId)
                    .p(holder -> cacheBusinessRules((BusinessRulesResponseHolder) holder)).d(Schedulers.applySingleSchedulers())
                    .v(holder -> onBusinessRulesLoaded(state, action, (BusinessRulesResponseHolder) holder),
                    error -> onTicketLoadError((Throwable) error));
            disposables.c(disposable);
        } else {
            showTicketDetails(state, action);
        }
    }

    /**
     * Failure path of addWatchers. Nothing is shown once the view has detached.
     */
    private void onWatchersError(Throwable throwable) {
        if (view != null) {
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Fetches the portal's actions for the cached ticket, drops CLOSE when the status rule has no
     * closed option, wraps them as agent-portal actions, and maps them with the agent rule before
     * showing them.
     */
    private void loadTicketActions(boolean publicReplyEnabled) {
        if (publicReplyEnabled) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null) {
                String workspaceId = agent.getWorkspaceId() != null ? String.valueOf(ticketDetails.getWorkspaceId()) : null;
                // The workspace id is captured before the request so mapTicketActions gets it as a
                // string, or null when the ticket has no workspace.
                Disposable disposable = ticketPortalInteractor.fetchTicketDetailActions(ticketDetails).p(actions -> filterTicketActions((List) actions))
                        .p(actions -> toPortalList((List) actions)).k(portalList -> mapTicketActions(workspaceId, (PortalList) portalList))
                        .d(Schedulers.applySingleSchedulers())
                        .v(actions -> showTicketActions((TicketActions) actions),
                        error -> onTicketActionsError((Throwable) error));
                disposables.c(disposable);
            }
        }
    }

    /**
     * Turns the status use case's Unit into a result with the first flag set to true, an empty
     * list and an empty string, which onQuickActionResult reads as success.
     */
    private static QuickActionResult toQuickActionResult(Unit unit) {
        return new QuickActionResult(true, new ArrayList<>(), false, false, "");
    }

    /**
     * With at least one action info, fetches group relations and maps the response through
     * OcsDetailMapper. Without action infos there is nothing to resolve, so OcsDetails is built
     * directly from status, updater, time and the empty or null list.
     */
    private void mapOcsDetails(OcsDetailsResponse response) {
        if (response.getOcsActionInfos() != null && !response.getOcsActionInfos().isEmpty()) {
            Disposable disposable = UseCaseExtensionKt.invokeRX(getAgentsGroupsRelationUseCase(),
                    new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())
                    .k(model -> mapOcsResponse(response, (AgentsGroupsRelationModel) model)).d(Schedulers.applySingleSchedulers())
                    .v(details -> showOcsDetails((OcsDetails) details),
                    error -> onOcsDetailError((Throwable) error));
            disposables.c(disposable);
        } else {
            showOcsDetails(new OcsDetails(response.getOcsStatusInfo(), response.getUpdatedBy(), response.getUpdatedAt(),
                    response.getOcsActionInfos()));
        }
    }

    /**
     * Only a QuickActionError goes through quickActionErrorHandler, whose output continues to
     * onQuickActionResult. Any other throwable is wrapped again so it reaches onQuickActionError.
     */
    private SingleSource handleQuickActionError(Throwable throwable) {
        if (throwable instanceof QuickActionError) {
            return UseCaseRunner.run(quickActionErrorHandler, (QuickActionError) throwable);
        }
        return Single.h(throwable);
    }

    /**
     * Opens the forward composer for a single conversation. The note's privacy picks the forward
     * type, and no content is pre-filled.
     */
    private void forwardConversation(ConversationNote note) {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                long noteId = Long.parseLong(note.getId());
                // A private note is forwarded as a private conversation forward and any other note
                // as a public one, both carrying the numeric note id.
                ForwardType forwardType = note.isPrivate() ? new ForwardType.ForwardConversationPrivate(noteId)
                        : new ForwardType.ForwardConversationPublic(noteId);
                ComposeArgs.Forward args = new ComposeArgs.Forward(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), forwardType, formFields, null);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    /**
     * Success path of onWorkspaceSelected. The Unit result carries nothing.
     */
    private void onWorkspaceMoved(Unit unit) {
        showWorkspaceMoved();
    }

    /**
     * Maps a confirmed action to its use case and returns the Completable without subscribing.
     * performTicketAction subscribes and routes the outcome.
     */
    private Completable performAction(QuickAction2.SlaStatusItem action) throws UnsupportedOperationError {
        // Always a one-element list holding the current ticket id, for example "1042" becoming
        // [1042].
        List<Long> ticketIds = getSelectedTicketIds().stream().map(Long::parseLong).collect(Collectors.toList());
        switch (action) {
            case DELETE: {
                DeleteTicketsUseCase.Param param = new DeleteTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(deleteTicketsUseCase, param);
            }
            case SPAM: {
                SpamTicketsUseCase.Param param = new SpamTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(spamTicketsUseCase, param);
            }
            case DELETE_FOREVER: {
                // Permanent deletion also passes the ticket's archived flag, read from the cached
                // ticketDetails.
                DeleteForeverTicketsUseCase.Param param = new DeleteForeverTicketsUseCase.Param(ticketIds,
                        ticketDetails.getArchived());
                return UseCaseExtensionKt.invokeRXCompletable(deleteForeverTicketsUseCase, param);
            }
            // Unarchive goes through unarchiveTicket, which also tracks the analytics event.
            case UNARCHIVE:
                return unarchiveTicket(loadTicketId());
            case UNSPAM: {
                UnSpamTicketsUseCase.Param param = new UnSpamTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(unSpamTicketsUseCase, param);
            }
            case RESTORE: {
                RestoreTicketsUseCase.Param param = new RestoreTicketsUseCase.Param(ticketIds);
                return UseCaseExtensionKt.invokeRXCompletable(restoreTicketsUseCase, param);
            }
            // Watching adds the signed-in user as the only watcher, using the user id parsed from
            // UserInteractor.
            case WATCH: {
                WatchTicketsUseCase.Param param = new WatchTicketsUseCase.Param(Long.parseLong(loadTicketId()),
                        Collections.singletonList(Long.parseLong(userInteractor.getUserId())));
                return UseCaseExtensionKt.invokeRXCompletable(watchTicketsUseCase, param);
            }
            case UNWATCH: {
                UnWatchTicketsUseCase.Param param = new UnWatchTicketsUseCase.Param(Long.parseLong(loadTicketId()),
                        Long.parseLong(userInteractor.getUserId()));
                return UseCaseExtensionKt.invokeRXCompletable(unWatchTicketsUseCase, param);
            }
            // Actions not listed here, such as CLOSE or MERGE, throw instead of returning a
            // Completable.
            default:
                throw new UnsupportedOperationError("Please select a valid action");
        }
    }

    /**
     * Replaces the updater id with the name of the first agent whose id matches it as a string. If
     * no agent matches, the id is left in place.
     */
    private static OcsDetailsResponse resolveUpdatedByName(OcsDetailsResponse response, AgentsGroupsRelationModel model) {
        for (Agent agent : model.getAgentsMap().values()) {
            if (TextUtil.areEqual(response.getUpdatedBy(), String.valueOf(agent.getId()))) {
                response.setUpdatedBy(agent.getName());
                break;
            }
        }
        return response;
    }

    /**
     * Fetches the current account portal needed by the rules engine, then continues to
     * showEditForm through loadOcsTicketDetails. A failure is reported through
     * onBusinessRulesError.
     */
    private void loadCurrentAccountPortal(Map fieldValues, String action, TicketType ticketType) {
        Disposable disposable = UseCaseExtensionKt.invokeRX(currentAccountPortalUseCase, Unit.INSTANCE).d(Schedulers.applySingleSchedulers())
                .v(portal -> loadOcsTicketDetails(fieldValues, action, ticketType, (AccountPortal) portal),
                error -> onBusinessRulesError((Throwable) error));
        disposables.c(disposable);
    }

    /**
     * Success path of updateDueBy. It shows the due-date message and refreshes the page.
     */
    private void onDueByUpdated() {
        showActionResult(QuickAction2.SlaStatusItem.UPDATE_DUE_BY);
    }

    /**
     * Success path of deleteNote. The Unit result carries nothing.
     */
    private void onDeleteNoteSuccess(ConversationNote note, Unit unit) {
        showNoteDeleted(note);
    }

    // Polls the OCS action status, giving up after five attempts
    private void retryOcsActionStatus(OcsActionResult result) {
        // Pre-increment: the first call after a reset turns 0 into 1 and polls. Calls that bring
        // the count to 2 through 5 poll again, and the call that brings it to 6 shows the error
        // instead.
        if (++retryCount <= 5) {
            // A Handler created without a looper argument uses the calling thread's looper. The
            // delay comes from getRetryDelay.
            new Handler().postDelayed(() -> checkOcsActionStatus(result), getRetryDelay());
        } else {
            ((TicketDetailPageView) view).hideLoading();
            ((TicketDetailPageView) view).showError(R.string.tdetail_try_again);
        }
    }

    /**
     * Success path of deleteSummary. The Unit result carries nothing.
     */
    private void onSummaryDeleteSuccess(Unit unit) {
        showSummaryDeleted();
    }

    /**
     * The first poll after an action waits 1 ms and each later poll waits 1000 ms. For example,
     * five polls span about 4 seconds of waiting in total.
     */
    private long getRetryDelay() {
        if (retryCount == 1) {
            return 1L;
        }
        return 1000L;
    }

    /**
     * Runs after a successful unarchive through the hook set in unarchiveTicket.
     */
    private void trackUnarchive() {
        analytics.track("Ticket detail screen- Unarchive- Ticket");
    }

    /**
     * Message shown when a closing action succeeds. Every other action returns null, and
     * showActionSuccessMessage then does nothing.
     */
    private String getActionMessage(QuickAction2.SlaStatusItem action) {
        switch (action) {
            case DELETE:
            case DELETE_FOREVER:
                return context.getString(R.string.action_deleted_success);
            case SPAM:
                return context.getString(R.string.tdetail_marked_spam);
            case CLOSE:
                return context.getString(R.string.tdetail_ticket_closed);
            case UNSPAM:
                return context.getString(R.string.tdetail_not_spam);
            case RESTORE:
                return context.getString(R.string.action_restored_success);
            default:
                return null;
        }
    }

    /**
     * Fetches OCS details, reformats them, and resolves the updater name before display. Failures
     * go to onOcsDetailError, which hides some of them.
     */
    private void loadOcsDetail(String ticketId) {
        Disposable disposable = ticketInteractor.getOcsDetail(ticketId).p(response -> formatOcsDetails((OcsDetailsResponse) response)).d(Schedulers.applySingleSchedulers())
                .v(response -> resolveOcsUpdatedBy((OcsDetailsResponse) response),
                error -> onOcsDetailError((Throwable) error));
        disposables.c(disposable);
    }

    /**
     * Prepends the localized summary heading and two HTML line breaks. For example, summary
     * "Printer offline" becomes heading + "<br><br>Printer offline".
     */
    private String buildSummaryNote(String summary) {
        return context.getString(R.string.tdetail_ticket_summary) + "<br><br>" + summary;
    }

    /**
     * Clears the loaded conversations so paging restarts at offset 0, shows the loading state,
     * tells the navigator a reload is starting, and reloads the ticket with the given deep-link
     * action.
     */
    private void reloadTicket(String action) {
        if (view != null) {
            getLoadedConversations().clear();
            ((TicketDetailPageView) view).showLoading();
            navigator.onTicketReloading();
            loadTicket(loadTicketId(), action);
        }
    }

    /**
     * Stores the freshly loaded state and hides loading. It then builds the requester option, or
     * null when the ticket has none, and starts the field-value request. Without cached ticket
     * details the chain ends here.
     */
    private void showTicketDetails(TicketDetailState state, String action) {
        BaseView view = this.view;
        if (view != null) {
            // detailState must be set before showEditForm, which renders it, and before the paging
            // and properties actions that read it.
            this.detailState = state;
            ((TicketDetailPageView) view).hideLoading();
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null) {
                ApprovalTypeOption requester;
                if (agent.getTicketRequester() != null) {
                    Ticket2Requester ticketRequester = ticketDetails.getTicketRequester();
                    requester = new ApprovalTypeOption(ticketRequester.getName(), ticketRequester.getEmail(),
                            String.valueOf(ticketRequester.getId()), ticketRequester.getAvatarUrl());
                } else {
                    requester = null;
                }
                submitSummaryRequest(requester, action);
            }
        }
    }

    private void onActionError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Returns a one-element list with the current ticket id. The bulk-style use cases take lists,
     * but this screen always acts on one ticket.
     */
    private List<String> getSelectedTicketIds() {
        List<String> ticketIds = new ArrayList<>(1);
        ticketIds.add(loadTicketId());
        return ticketIds;
    }

    /**
     * Hides progress, then either closes the page with a message (close, delete, spam, unspam,
     * restore, delete forever) or shows a message and refreshes (watch, unwatch, due-by,
     * unarchive). Other actions only hide the progress indicator.
     */
    private void showActionResult(QuickAction2.SlaStatusItem action) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            // Actions in this list remove the ticket from the agent's active view, so they end in
            // closeWithMessage through showActionSuccessMessage.
            if (action != QuickAction2.SlaStatusItem.CLOSE && action != QuickAction2.SlaStatusItem.DELETE && action != QuickAction2.SlaStatusItem.SPAM && action != QuickAction2.SlaStatusItem.UNSPAM
                    && action != QuickAction2.SlaStatusItem.RESTORE && action != QuickAction2.SlaStatusItem.DELETE_FOREVER) {
                if (action == QuickAction2.SlaStatusItem.WATCH) {
                    ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.tdetail_watching));
                    ((TicketDetailPageView) this.view).refreshTicket();
                } else if (action == QuickAction2.SlaStatusItem.UNWATCH) {
                    ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.tdetail_unwatched));
                    ((TicketDetailPageView) this.view).refreshTicket();
                } else if (action == QuickAction2.SlaStatusItem.UPDATE_DUE_BY) {
                    ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.tdetail_due_date_updated));
                    ((TicketDetailPageView) this.view).refreshTicket();
                } else if (action == QuickAction2.SlaStatusItem.UNARCHIVE) {
                    // The unarchived string is capitalized before display, unlike the other
                    // messages in this method.
                    String message = TextFormatter.INSTANCE.capitalize(context.getString(R.string.tdetail_unarchived));
                    ((TicketDetailPageView) this.view).showMessage(message);
                    ((TicketDetailPageView) this.view).refreshTicket();
                }
            } else {
                showActionSuccessMessage(action);
            }
        }
    }

    /**
     * Uses the status rule's options when the rule provides them, mapped to StatusOption.
     * Otherwise it falls back to status options derived from formFields.
     */
    private List getStatusOptions() {
        ServiceCatalogRequestParams.FieldRule statusRule = rulesController.evaluate().getStatusRule();
        return statusRule != null && statusRule.getOptions() != null ? (List) statusRule.getOptions().getItems().stream().map(option -> toStatusOption((Option) option)).collect(Collectors.toList())
                : ticketUtil.getStatusOptionsFromTicketFields(formFields);
    }

    /**
     * Opens the add-note composer with the ticket's responder passed as a TicketRequester and the
     * status options from the rules. The note body starts empty.
     */
    private void openAddNote() {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                ComposeArgs.AddNote args = new ComposeArgs.AddNote(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()),
                        new TicketRequester("", String.valueOf(ticketDetails.getResponderId()), ticketDetails.getResponderName(), null, false),
                        formFields, getStatusOptions(), null);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    /**
     * Opens the properties screen with an optional preselected status and the list of missing
     * fields. For example, closeTicket passes "5" and an empty list.
     */
    private void openTicketProperties(String statusId, List missingFields) {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                Ticket2Requester ticketRequester = agent.getTicketRequester();
                ApprovalTypeOption requester;
                if (ticketRequester != null) {
                    Ticket2Requester requesterDetails = ticketDetails.getTicketRequester();
                    requester = new ApprovalTypeOption(requesterDetails.getName(), requesterDetails.getEmail(),
                            String.valueOf(requesterDetails.getId()), requesterDetails.getAvatarUrl());
                } else {
                    requester = null;
                }
                Long workspaceId = ticketDetails.getWorkspaceId() != null ? ticketDetails.getWorkspaceId() : null;
                ((TicketDetailPageView) view).openTicketProperties(ticketDetails, formFields, requester, statusId, missingFields, workspaceId, hasNoConversations());
            }
        }
    }

    /**
     * Feeds the cached form fields to ticketFieldsUseCase and opens the watcher picker with its
     * result. It does nothing until form fields are loaded.
     */
    private void addWatchers() {
        if (view != null) {
            List fields = formFields;
            if (fields != null) {
                // The cached field list is wrapped so it can be passed to ticketFieldsUseCase
                // within the reactive chain.
                Single single = Flowable.F(fields).P();
                Disposable disposable = single.k(list -> ticketFieldsUseCase.execute((List) list)).d(Schedulers.applySingleSchedulers())
                        .v(watcherFields -> showAddWatchers((List) watcherFields),
                        error -> onWatchersError((Throwable) error));
                disposables.c(disposable);
            }
        }
    }

    /**
     * Same as forwardTicket but with pre-filled content, used for the insert-as-forward summary
     * action.
     */
    private void forwardTicketWithContent(String content) {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                ComposeArgs.Forward args = new ComposeArgs.Forward(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), ForwardType.ForwardTicket.INSTANCE, formFields,
                        content);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    // "5" is the status id of a closed ticket
    private void closeTicket() {
        if (view != null) {
            List fields = formFields;
            if (fields != null) {
                // When every field required for status "5" is filled, the view asks for close
                // confirmation. Otherwise the properties screen opens with status "5" preselected
                // so the agent can fill the gaps.
                if (ticketUtil.validateThatUserHasFilledAllRequiredFields("5", fields)) {
                    ((TicketDetailPageView) view).confirmCloseTicket();
                } else {
                    ((TicketDetailPageView) view).showRequiredFieldsMessage();
                    openTicketProperties("5", new ArrayList<>());
                }
            }
        }
    }

    /**
     * Same as openAddNote but with the composer pre-filled, used for the insert-as-note summary
     * action.
     */
    private void addNoteWithContent(String content) {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                ComposeArgs.AddNote args = new ComposeArgs.AddNote(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()),
                        new TicketRequester("", String.valueOf(ticketDetails.getResponderId()), ticketDetails.getResponderName(), null, false),
                        formFields, getStatusOptions(), content);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    /**
     * Failure path of quickCloseTicket for errors that were not turned into a result.
     */
    private void onQuickActionError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * False when no state is loaded yet. It is true only for a loaded state whose conversation
     * count is exactly 0.
     */
    private boolean hasNoConversations() {
        TicketDetailState state = this.detailState;
        return state != null && state.getConversationCount() == 0;
    }

    /**
     * Branches are checked in order, so the first true flag wins. Success closes the page.
     * Required-fields-missing opens properties for status "5". Errors show a close-failed message
     * only when the error list is non-empty. A non-empty missing-field list opens properties with
     * those fields.
     */
    private void onQuickActionResult(QuickActionResult result) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideProgress();
            if (result.isSuccess()) {
                showActionSuccessMessage(QuickAction2.SlaStatusItem.CLOSE);
            } else if (result.isRequiredFieldsMissing()) {
                ((TicketDetailPageView) this.view).showRequiredFieldsMessage();
                openTicketProperties("5", new ArrayList<>());
            } else if (result.hasErrors()) {
                if (result.getErrors() != null && !result.getErrors().isEmpty()) {
                    ((TicketDetailPageView) this.view).showQuickActionError(TextFormatter.INSTANCE.capitalize(context.getResources().getQuantityString(R.plurals.tdetail_close_failed, 1)));
                }
            } else if (!result.getMissingFields().isEmpty()) {
                openTicketProperties("5", result.getMissingFields());
            }
        }
    }

    /**
     * Fetches every due-by option, passes each through dueByOptionsUseCase, collects the results
     * into one list and shows them. A failure is reported through onTicketActionsError.
     */
    private void editDueBy() {
        if (view != null) {
            analytics.track("Edit duedate click");
            Flowable dueByOptions = this.ticketInteractor.getAllDueByOptions().z().k(list -> (List) list);
            Disposable disposable = dueByOptions.B(option -> dueByOptionsUseCase.execute((TicketDueByOption) option)).P().d(Schedulers.applySingleSchedulers())
                    .v(options -> showDueByOptions((List) options),
                    error -> onTicketActionsError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Runs three requests together (ticket with full details, group relations, parallel-approval
     * flag), then caches, maps conversations, builds the state, and starts the OCS load if it
     * applies. It ends in onTicketStateLoaded, or in onTicketLoadError on any failure.
     */
    private void loadTicket(String ticketId, String action) {
        // loadAgentsGroupsRelation also caches groupsRelation when its model arrives. That happens
        // before conversations are mapped, because mapping only starts from the combined bundle.
        Disposable disposable = Single.B(UseCaseExtensionKt.invokeRX(ticketDetailsWithEntireDetailsUseCase, Long.parseLong(ticketId)), loadAgentsGroupsRelation(), loadParallelApprovalEnabled(),
                (details, groups, parallelApprovalEnabled) -> combineDetails((TicketEntireDetails) details,
                (AgentsGroupsRelationModel) groups, (Boolean) parallelApprovalEnabled)).p(bundle -> cacheTicketDetails((TicketDetailsBundle) bundle))
                .k(bundle -> loadConversationItems((TicketDetailsBundle) bundle)).k(bundle -> loadTicketState((TicketDetailsBundle) bundle))
                .p(state -> loadOcsDetailIfNeeded(ticketId, (TicketDetailState) state)).d(Schedulers.applySingleSchedulers())
                .v(state -> onTicketStateLoaded(action, (TicketDetailState) state), error -> onTicketLoadError((Throwable) error));
        disposables.c(disposable);
    }

    private void showTicketActions(TicketActions actions) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showTicketActions(actions);
        }
    }

    /**
     * Enriches one first-load conversation item using the ticket's workspace id as a string, its
     * archived flag and the cached group relations.
     */
    private SingleSource mapConversationItem(TicketEntireDetails details, ConversationItem item) {
        return portalDetailsUseCase.execute(new PortalDetailsUseCase.Param(item, String.valueOf(details.getTicketDetails().getWorkspaceId()),
                details.getTicketDetails().getArchived(), groupsRelation));
    }

    /**
     * Shared failure path for ticket actions and due-by options. It reports the error only while a
     * view is attached.
     */
    private void onTicketActionsError(Throwable throwable) {
        if (view != null) {
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Repacks into the second-stage shape: (conversation items, TicketEntireDetails,
     * parallel-approval flag from the first bundle).
     */
    private static TicketDetailsBundle toConversationBundle(TicketEntireDetails details, TicketDetailsBundle bundle, List items) {
        return new TicketDetailsBundle(items, details, bundle.getThird());
    }

    /**
     * Tracks the click, then opens the forward composer for the whole ticket with no pre-filled
     * content.
     */
    private void forwardTicket() {
        if (view != null) {
            analytics.track("Ticket detail forward click");
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                ComposeArgs.Forward args = new ComposeArgs.Forward(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(),
                        ticketDetails.getTags(), approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), ForwardType.ForwardTicket.INSTANCE, formFields,
                        null);
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    /**
     * First-load items take readOnly from the presenter field.
     */
    private ConversationItem toConversationItem(TicketNote conversation) {
        return new ConversationItem(Portal.AGENT_PORTAL, conversation, readOnly);
    }

    /**
     * Appends the new page to the loaded conversations and tells the navigator a page arrived.
     * Results arriving after detach are dropped.
     */
    private void onMoreConversationsLoaded(List items) {
        if (view != null) {
            appendConversations(items);
            navigator.onConversationsLoaded();
        }
    }

    /**
     * Always hides the OCS spinner. An empty-response error and an HTTP 404 are silent, since they
     * mean there are no OCS details to show; any other failure is reported.
     */
    private void onOcsDetailError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideOcsLoading();
            if (!(throwable instanceof OcsDetailEmptyResponseError)) {
                if (throwable instanceof HttpClientException) {
                    if (((HttpClientException) throwable).getStatusCode() != 404) {
                        handleError(throwable, BasePresenter.ErrorDisplayType.Message);
                    }
                } else {
                    handleError(throwable, BasePresenter.ErrorDisplayType.Message);
                }
            }
        }
    }

    /**
     * Continues the load with the ticket's type. It relies on ticketDetails having been cached
     * earlier in the same load.
     */
    private void onFieldValuesLoaded(String action, Map fieldValues) {
        loadCurrentAccountPortal(fieldValues, action, ticketDetails.getType());
    }

    /**
     * Starts a merge with the current ticket as the only entry. The requester name falls back to
     * an empty string when MergeTicketHelper returns null.
     */
    private void mergeTicket() {
        if (view != null) {
            analytics.track("Ticket merge add pressed");
            if (ticketDetails != null) {
                List tickets = new ArrayList<>();
                String requesterName = MergeTicketHelper.getRequesterName(ticketDetails, context);
                String name = requesterName == null ? "" : requesterName;
                tickets.add(new TicketMerge2(ticketDetails.getId(), ticketDetails.getDisplayId(), ticketDetails.getSubject(), ticketDetails.getType(), ticketDetails.getCreatedAt(),
                        name));
                ((TicketDetailPageView) view).openMerge(tickets);
            }
        }
    }

    /**
     * Shows the coach mark at most once. The interactor flag is set right after it is shown, and
     * read-only screens never show it.
     */
    private void showCoachMark() {
        if (!readOnly && !ticketInteractor.isTicketDetailCoachMarkScreenShown()) {
            ((TicketDetailPageView) view).showCoachMark();
            ticketInteractor.setTicketDetailCoachMarkScreenShown();
        }
    }

    /**
     * Opens the workspace picker for the tickets module. The move itself runs when the picker
     * calls onWorkspaceSelected.
     */
    private void moveTicket() {
        if (view != null) {
            WorkspacePickerArgs args = new WorkspacePickerArgs(ModuleType.TICKETS);
            ((TicketDetailPageView) view).openWorkspacePicker(args);
        }
    }

    /**
     * Stores the fetched rules so showEditForm builds RulesParams from them. It returns the holder
     * unchanged.
     */
    private BusinessRulesResponseHolder cacheBusinessRules(BusinessRulesResponseHolder holder) {
        businessRulesHolder = holder;
        return holder;
    }

    private void showOcsDetails(OcsDetails details) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideOcsLoading();
            ((TicketDetailPageView) this.view).showOcsDetails(details);
        }
    }

    /**
     * Business rules are cached before this runs. The holder argument is not needed again here.
     */
    private void onBusinessRulesLoaded(TicketDetailState state, String action, BusinessRulesResponseHolder holder) {
        showTicketDetails(state, action);
    }

    /**
     * Resolves the updater before display. "0" becomes the localized system label; any other id is
     * looked up among agents. A null updater shows nothing at all.
     */
    private void resolveOcsUpdatedBy(OcsDetailsResponse response) {
        if (response.getUpdatedBy() != null) {
            // An updater id of "0" skips the agent lookup and goes straight to mapOcsDetails.
            if (response.getUpdatedBy().equals("0")) {
                response.setUpdatedBy(context.getString(R.string.tdetail_system));
                mapOcsDetails(response);
            } else {
                Disposable disposable = UseCaseExtensionKt.invokeRX(getAgentsGroupsRelationUseCase(),
                        new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())
                        .p(model -> resolveUpdatedByName(response, (AgentsGroupsRelationModel) model)).d(Schedulers.applySingleSchedulers())
                        .v(updated -> mapOcsDetails((OcsDetailsResponse) updated),
                        error -> onOcsDetailError((Throwable) error));
                disposables.c(disposable);
            }
        }
    }

    /**
     * Matches the closed status id "5". For example, an option with value "5" returns true and one
     * with "4" returns false.
     */
    private static boolean isClosedStatus(Option option) {
        return option.getValue().equals("5");
    }

    /**
     * Opens the reply composer for the whole ticket. It passes status options, deleted, spam and
     * archived flags, the current status, and whether the ticket has no conversations yet.
     */
    private void replyToTicket() {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null && formFields != null) {
                TicketRequester requester = agent.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
                Logger.debug(TAG, "in onReplyActionClicked() -> ticketSessionId = " + getTicketSessionId());
                ComposeArgs.Reply args = new ComposeArgs.Reply(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(), ticketDetails.getTags(),
                        approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), ReplyMode.Ticket.INSTANCE, formFields, getStatusOptions(),
                        new TicketStatusFlags(ticketDetails.getDeleted(), ticketDetails.getSpam(), ticketDetails.getArchived()), ticketDetails.getStatus(), hasNoConversations());
                ((TicketDetailPageView) view).openCompose(args);
            }
        }
    }

    // Drops the close action when the status rule offers no closed status
    private List filterTicketActions(List actions) {
        ServiceCatalogRequestParams.FieldRule statusRule = rulesController.evaluate().getStatusRule();
        // For example, a status rule offering "2", "3" and "4" has no "5", so CLOSE is removed. A
        // null rule or a rule with no options leaves the list untouched. The list is changed in
        // place.
        if (statusRule != null && statusRule.getOptions() != null && !statusRule.getOptions().getItems().stream().filter(option -> isClosedStatus((Option) option)).findFirst().isPresent()) {
            actions.remove(TicketAction.CLOSE);
        }
        return actions;
    }

    /**
     * Shares the ticket's public URL when it has one. Otherwise it asks the interactor for a
     * sharing URL built from the ticket id.
     */
    private void shareTicket() {
        if (view != null) {
            TicketDetailsAgent agent = ticketDetails;
            if (agent != null) {
                String url = !TextUtils.isEmpty(agent.getPublicUrl()) ? ticketDetails.getPublicUrl() : ticketInteractor.getTicketUrlForSharing(loadTicketId());
                ((TicketDetailPageView) view).shareTicket(url, ticketDetails.getSubject());
            }
        }
    }

    /**
     * Wraps the fetched actions for the agent portal before PortalActionsUseCase maps them.
     */
    private static PortalList toPortalList(List actions) {
        return new PortalList(Portal.AGENT_PORTAL, actions);
    }

    /**
     * Always hides loading. A MoveWorkspaceError with errors shows the refusal message, one
     * without shows try-again, and either way the move event is tracked. Other throwables go to
     * the generic handler.
     */
    private void onMoveWorkspaceError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideLoading();
            if (throwable instanceof MoveWorkspaceError) {
                MoveWorkspaceError error = (MoveWorkspaceError) throwable;
                if (error.getErrors() != null && !error.getErrors().isEmpty()) {
                    ((TicketDetailPageView) this.view).showErrorMessage(String.format(context.getString(R.string.tdetail_move_refused), TextFormatter.INSTANCE.capitalize(context.getString(R.string.tickets_word))));
                } else {
                    ((TicketDetailPageView) this.view).showError(R.string.tdetail_try_again);
                }
                analytics.track("Ticket detail screen- Moved ticket- To another workspace");
                return;
            }
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Maps portal actions using the workspace id and the agent rule from rulesResult, which is
     * null until showEditForm has evaluated the rules.
     */
    private SingleSource mapTicketActions(String workspaceId, PortalList portalList) {
        return portalActionsUseCase.execute(new PortalActionsUseCase.Param(portalList, workspaceId, getAgentRule()));
    }

    /**
     * Tells the view the ticket moved, shows a success message built from the singular tickets
     * word, and refreshes the page.
     */
    private void showWorkspaceMoved() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideLoading();
            ((TicketDetailPageView) this.view).onTicketMoved();
            Object[] formatArgs = {TextFormatter.INSTANCE.capitalize(context.getResources().getQuantityString(R.plurals.tdetail_tickets_word, 1))};
            ((TicketDetailPageView) this.view).showMessage(context.getString(R.string.action_moved_success, formatArgs));
            analytics.track("Ticket detail screen- Moved ticket- To another workspace");
            ((TicketDetailPageView) this.view).refreshTicket();
        }
    }

    /**
     * Builds an OcsDetailMapper for the given group relations and maps the response with it.
     */
    private static SingleSource mapOcsResponse(OcsDetailsResponse response, AgentsGroupsRelationModel model) {
        return new OcsDetailMapper(model).map(response);
    }

    /**
     * Shows the OCS spinner and posts the action. On success, polling starts through
     * onOcsActionPerformed; on failure the spinner is hidden and the error shown.
     */
    private void performOcsAction(String url, String actionKey) {
        ((TicketDetailPageView) view).showOcsLoading();
        Disposable disposable = ticketInteractor.performOcsAction(url, actionKey).d(Schedulers.applySingleSchedulers())
                .v(result -> onOcsActionPerformed((OcsActionResult) result),
                error -> onOcsActionError((Throwable) error));
        disposables.c(disposable);
    }

    private void onOcsActionError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideOcsLoading();
            handleError(throwable, BasePresenter.ErrorDisplayType.Message);
        }
    }

    /**
     * Paged items take readOnly from the loaded state, not from the presenter field.
     */
    private ConversationItem toPagedConversationItem(TicketNote conversation) {
        return new ConversationItem(Portal.AGENT_PORTAL, conversation, detailState.isReadOnly());
    }

    /**
     * One shift escalates directly with that shift's action key. More than one opens the shift
     * picker. A group with no shifts, or a null list, does nothing.
     */
    private void escalateToGroup(String url, OcsGroupInfo group) {
        if (group.getShifts() != null && !group.getShifts().isEmpty()) {
            if (group.getShifts().size() > 1) {
                List shiftOptions = new ArrayList<>();
                for (OcsShiftInfo shift : group.getShifts()) {
                    shiftOptions.add(new Option(shift.getName(), shift.getId()));
                }
                ((TicketDetailPageView) view).showShiftPicker(shiftOptions);
            } else {
                analytics.track("Ticket Ocs - Action Escalated from Ticket Detail");
                performOcsAction(url, ((OcsShiftInfo) group.getShifts().get(0)).getActionKey());
            }
        }
    }

    /**
     * Enriches a paged item using the workspace id from detailState, or null when the state has no
     * workspace, plus the archived flag and cached group relations.
     */
    private SingleSource mapPagedConversationItem(ConversationItem item) {
        return portalDetailsUseCase.execute(new PortalDetailsUseCase.Param(item, detailState.getWorkspace() != null ? detailState.getWorkspace().getId() : null, detailState.isArchived(), groupsRelation));
    }

    /**
     * Resets the counter so each new action gets the full set of polls, then polls straight away
     * after the 1 ms first delay.
     */
    private void onOcsActionPerformed(OcsActionResult result) {
        retryCount = 0;
        retryOcsActionStatus(result);
    }

    /**
     * Caches the mapped relations for conversation mapping and passes the raw model on to the
     * combined load.
     */
    private AgentsGroupsRelationModel cacheGroupsRelation(AgentsGroupsRelationModel model) {
        groupsRelation = GroupsRelationMapper.mapGroups(model);
        return model;
    }

    /**
     * Opens the reply composer targeted at one conversation, identified by its numeric note id.
     * Ticket flags, status and the no-conversations flag are passed as in replyToTicket.
     */
    private void replyToConversation(ConversationNote note) {
        if (view != null && ticketDetails != null && formFields != null) {
            long noteId = Long.parseLong(note.getId());
            TicketRequester requester = ticketDetails.getTicketRequester() != null ? RequesterMapper.toTicketRequester(ticketDetails.getTicketRequester()) : null;
            ComposeArgs.Reply args = new ComposeArgs.Reply(getTicketSessionId(), ticketDetails.getDisplayId(), ticketDetails.getType(), requester, ticketDetails.getSubject(), ticketDetails.getTags(),
                    approvalStatusValue(), String.valueOf(ticketDetails.getWorkspaceId()), new ReplyMode.Conversation(noteId), formFields, getStatusOptions(),
                    new TicketStatusFlags(ticketDetails.getDeleted(), ticketDetails.getSpam(), ticketDetails.getArchived()), ticketDetails.getStatus(), hasNoConversations());
            ((TicketDetailPageView) view).openCompose(args);
        }
    }

    /**
     * Runs after the group picker from escalateOcs. Every escalate action whose group id matches
     * the picked value is escalated, which may then need a shift pick.
     */
    @Override
    public void onOcsEscalationGroupSelected(Option group, OcsDetails details) {
        for (OcsActionInfo actionInfo : (List<OcsActionInfo>) details.getActionInfos()) {
            if (Objects.equals(actionInfo.getId(), OcsActionType.ESCALATE.getActionId()) && actionInfo.getGroupsInfo() != null
                    && !actionInfo.getGroupsInfo().isEmpty()) {
                for (OcsGroupInfo groupInfo : actionInfo.getGroupsInfo()) {
                    if (groupInfo.getId().equals(group.getValue())) {
                        escalateToGroup(actionInfo.getUrl(), groupInfo);
                    }
                }
            }
        }
    }

    /**
     * Null until showEditForm has evaluated the rules for the loaded ticket.
     */
    @Override
    public ServiceCatalogRequestParams.FieldRule getPriorityRule() {
        ServiceCatalogRequestParams.Rules rules = rulesResult;
        if (rules != null) {
            return rules.getPriorityRule();
        }
        return null;
    }

    /**
     * Looks through acknowledge actions for a URL and an action key. When several qualify, the
     * last non-empty one found wins. The action is sent only if some key was found; the URL stays
     * null when none was non-empty.
     */
    @Override
    public void acknowledgeOcsAction(OcsDetails details) {
        boolean hasActionKey = false;
        String url = null;
        String actionKey = null;
        for (OcsActionInfo actionInfo : (List<OcsActionInfo>) details.getActionInfos()) {
            if (Objects.equals(actionInfo.getId(), OcsActionType.ACKNOWLEDGE.getActionId())) {
                if (TextUtil.isNotEmpty(actionInfo.getUrl())) {
                    url = actionInfo.getUrl();
                }
                // With the individual-responder flag on and an individual-responder action, the
                // key comes from the users' infos only, and the group shifts are skipped.
                if (FeatureFlags.INSTANCE.isEnabled(FeatureFlag.ON_CALL_IR_ACTIONS)
                        && OcsActionInfoExtensionsKt.isIndividualResponder(actionInfo)) {
                    for (OcsShiftInfo userInfo : actionInfo.getUsersInfo()) {
                        if (userInfo != null && TextUtil.isNotEmpty(userInfo.getActionKey())) {
                            actionKey = userInfo.getActionKey();
                            hasActionKey = true;
                        }
                    }
                    continue;
                }
                if (actionInfo.getGroupsInfo() != null && !actionInfo.getGroupsInfo().isEmpty()) {
                    for (OcsGroupInfo groupInfo : actionInfo.getGroupsInfo()) {
                        if (groupInfo != null && groupInfo.getShifts() != null && !groupInfo.getShifts().isEmpty()) {
                            for (OcsShiftInfo shift : groupInfo.getShifts()) {
                                if (shift != null && TextUtil.isNotEmpty(shift.getActionKey())) {
                                    actionKey = shift.getActionKey();
                                    hasActionKey = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Nothing is sent or tracked when no shift or user carried a non-empty key.
        if (hasActionKey) {
            analytics.track("Ticket Ocs - Action Acknowledged from Ticket Detail");
            performOcsAction(url, actionKey);
        }
    }

    @Override
    public void onMenuStateChanged() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).invalidateMenu();
        }
    }

    /**
     * Only a successful note reloads the ticket, through the view.
     */
    @Override
    public void onNoteAdded(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).reloadTicket();
        }
    }

    /**
     * Picks up the current ticket. The request is skipped entirely in read-only mode.
     */
    public void pickUpTicket() {
        BaseView view = this.view;
        if (view != null && !readOnly) {
            ((TicketDetailPageView) view).showProgress();
            List<Long> ticketIds = getSelectedTicketIds().stream().map(Long::parseLong).collect(Collectors.toList());
            PickUpTicketsUseCase.Param param = new PickUpTicketsUseCase.Param(ticketIds);
            Disposable disposable = UseCaseExtensionKt.invokeRXCompletable(pickUpTicketsUseCase, param).f(Schedulers.applyCompletableSchedulers())
                    .t(() -> onPickUpSuccess(), error -> onPickUpError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Only a successful reply reloads the ticket, through the view.
     */
    @Override
    public void onReplySent(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).reloadTicket();
        }
    }

    /**
     * Handles an OCS action from a notification. It needs all three values to be non-empty;
     * "acknowledge" and "escalate" are tracked, and any other action string is still sent without
     * tracking.
     */
    @Override
    public void onOcsNotificationAction(String action, String url, String actionKey) {
        if (TextUtil.isNotEmpty(action) && TextUtil.isNotEmpty(url) && TextUtil.isNotEmpty(actionKey)) {
            if (TextUtil.areEqual(action, "acknowledge")) {
                analytics.track("Ticket Ocs - Action Acknowledged from Notification");
            } else if (TextUtil.areEqual(action, "escalate")) {
                analytics.track("Ticket Ocs - Action Escalated from Notification");
            }
            performOcsAction(url, actionKey);
        }
    }

    @Override
    public void translateDescription() {
        navigator.onTranslateDescription();
    }

    /**
     * Reloads with no deep-link action.
     */
    @Override
    public void refresh() {
        reloadTicket(null);
    }

    @Override
    public void hideSummary() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideSummary();
            ((TicketDetailPageView) this.view).invalidateMenu();
        }
    }

    /**
     * Shows progress and subscribes to performAction's Completable. Completion goes to
     * showActionResult through onActionCompleted; failure goes to onActionError. An unsupported
     * action throws before any subscription.
     */
    @Override
    public void performTicketAction(QuickAction2.SlaStatusItem action) throws UnsupportedOperationError {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showProgress();
            Disposable disposable = performAction(action).f(Schedulers.applyCompletableSchedulers()).t(() -> onActionCompleted(action), error -> onActionError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Returns the base class's map of loaded conversations, which reloadTicket clears.
     */
    @Override
    public Map getConversations() {
        return getLoadedConversations();
    }

    /**
     * Null until showEditForm has evaluated the rules.
     */
    @Override
    public ServiceCatalogRequestParams.FieldRule getUrgencyRule() {
        ServiceCatalogRequestParams.Rules rules = rulesResult;
        if (rules != null) {
            return rules.getUrgencyRule();
        }
        return null;
    }

    /**
     * Fetches group relations and caches their mapped form as a side effect, so callers also fill
     * groupsRelation.
     */
    public Single loadAgentsGroupsRelation() {
        return UseCaseExtensionKt.invokeRX(getAgentsGroupsRelationUseCase(), new AgentsGroupsRelationUseCase.AgentsGroupsRelationUseCaseParams())
                .p(model -> cacheGroupsRelation((AgentsGroupsRelationModel) model));
    }

    /**
     * Delegates to bindView so the navigator is attached on every binding path.
     */
    @Override
    public void attachView(BaseView baseView) {
        bindView((TicketDetailPageView) baseView);
    }

    /**
     * Null until showEditForm has evaluated the rules. mapTicketActions passes it to
     * PortalActionsUseCase.
     */
    public ServiceCatalogRequestParams.FieldRule getAgentRule() {
        ServiceCatalogRequestParams.Rules rules = rulesResult;
        if (rules != null) {
            return rules.getAgentRule();
        }
        return null;
    }

    @Override
    public void openConversationOptions(ConversationNote note) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showConversationOptions(note);
        }
    }

    /**
     * String form of the approval status value, or null when no ticket is loaded or the ticket has
     * no approval status.
     */
    @Override
    public String approvalStatusValue() {
        TicketDetailsAgent agent = ticketDetails;
        return agent != null && agent.getApprovalStatus() != null ? String.valueOf(ticketDetails.getApprovalStatus().getValue())
                : null;
    }

    /**
     * Dispatches a summary menu choice by its option value. Edit, expand and regenerate open the
     * summary editor in different modes; insert-as-note and insert-as-forward open composers
     * pre-filled through buildSummaryNote; delete asks for confirmation.
     */
    @Override
    public void onSummaryActionSelected(RequesterInfo summary, Option action) {
        if (view != null) {
            // The summary is assumed to be a RequesterInfo.Type; any other subtype makes this cast
            // throw.
            String summaryText = ((RequesterInfo.Type) summary).getSummary();
            String actionId = action.getValue();
            switch (actionId) {
                case "TICKET_SUMMARY_EDIT": {
                    SummaryEditorArgs args = new SummaryEditorArgs(Long.parseLong(loadTicketId()), new SummaryEditorArgs.Content.Text(summaryText, SummaryEditorArgs.Content.Text.Action.DEFAULT));
                    analytics.track("Ticket details- Edited- Ticket summary");
                    ((TicketDetailPageView) view).openSummaryEditor(args);
                    break;
                }
                // Unlike the editor branches, the composer is opened before the event is tracked.
                case "TICKET_SUMMARY_INSERT_AS_NOTE":
                    addNoteWithContent(buildSummaryNote(summaryText));
                    analytics.track("Ticket details- Inserted as note- Ticket summary");
                    break;
                case "TICKET_SUMMARY_EXPAND_ACTION": {
                    SummaryEditorArgs args = new SummaryEditorArgs(Long.parseLong(loadTicketId()), new SummaryEditorArgs.Content.Text(summaryText, SummaryEditorArgs.Content.Text.Action.EXPAND));
                    analytics.track("Summary actions- Expanded ticket summary- Freddy");
                    ((TicketDetailPageView) view).openSummaryEditor(args);
                    break;
                }
                case "TICKET_SUMMARY_DELETE":
                    confirmDeleteSummary();
                    break;
                case "TICKET_SUMMARY_INSERT_AS_FORWARD":
                    forwardTicketWithContent(buildSummaryNote(summaryText));
                    analytics.track("Ticket details-Inserted as forward- Ticket summary");
                    break;
                case "TICKET_SUMMARY_REGENERATE_ACTION": {
                    SummaryEditorArgs args = new SummaryEditorArgs(Long.parseLong(loadTicketId()),
                            new SummaryEditorArgs.Content.Text(summaryText, SummaryEditorArgs.Content.Text.Action.REGENERATE));
                    analytics.track("Summary actions- Regenerated ticket summary- Freddy");
                    ((TicketDetailPageView) view).openSummaryEditor(args);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Source of the parallel-approval flag that becomes the third slot of the load bundle.
     */
    public Single loadParallelApprovalEnabled() {
        return UseCaseExtensionKt.invokeRX(isParallelApprovalEnabledUseCase, Unit.INSTANCE);
    }

    /**
     * For each escalate action with groups: several groups open the group picker, and a single
     * group escalates straight away. Null details or a null action list do nothing.
     */
    @Override
    public void escalateOcs(OcsDetails details) {
        if (details != null && details.getActionInfos() != null) {
            for (OcsActionInfo actionInfo : (List<OcsActionInfo>) details.getActionInfos()) {
                if (Objects.equals(actionInfo.getId(), OcsActionType.ESCALATE.getActionId()) && actionInfo.getGroupsInfo() != null
                        && !actionInfo.getGroupsInfo().isEmpty()) {
                    // continue moves on to the next action, so a later escalate action can still
                    // be handled after a picker is shown.
                    if (actionInfo.getGroupsInfo().size() > 1) {
                        List groupOptions = new ArrayList<>();
                        for (OcsGroupInfo groupInfo : actionInfo.getGroupsInfo()) {
                            groupOptions.add(new Option(groupInfo.getName(), groupInfo.getId()));
                        }
                        ((TicketDetailPageView) view).showGroupPicker(groupOptions);
                        continue;
                    }
                    escalateToGroup(actionInfo.getUrl(), (OcsGroupInfo) actionInfo.getGroupsInfo().get(0));
                }
            }
        }
    }

    /**
     * A redirect error sends the user to the support portal for this ticket instead of showing a
     * message. Loading is hidden either way.
     */
    @Override
    protected void onTicketLoadError(Throwable throwable) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).hideLoading();
            if (throwable instanceof TicketDetailAgentRedirectToSupportError) {
                ((TicketDetailPageView) this.view).redirectToSupportPortal(loadTicketId());
            } else {
                handleError(throwable, BasePresenter.ErrorDisplayType.Message);
            }
        }
    }

    /**
     * Deletes the summary by saving an empty string for it. It needs a ticket id and a summary in
     * the loaded state.
     */
    @Override
    public void deleteSummary() {
        if (view != null && loadTicketId() != null && detailState.getSummary() != null) {
            ((TicketDetailPageView) view).showProgress();
            Disposable disposable = UseCaseExtensionKt.invokeRX(saveTicketSummaryUseCase, new SaveTicketSummaryUseCase.Param(Long.parseLong(loadTicketId()), ""))
                    .d(Schedulers.applySingleSchedulers())
                    .v(unit -> onSummaryDeleteSuccess((Unit) unit),
                    error -> onSummaryDeleteError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Detaches the navigator after the base detach, pairing with bindView.
     */
    @Override
    public void detachView() {
        super.detachView();
        navigator.detach();
    }

    @Override
    public void translateConversation(ConversationNote note) {
        navigator.onTranslateConversation(note);
    }

    @Override
    public void openTranslationSettings() {
        navigator.onTranslationSettings();
    }

    /**
     * Closes the ticket directly by setting status "5" through the status use case, without
     * opening a confirmation.
     */
    @Override
    public void quickCloseTicket() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showProgress();
            QuickActionStatusUseCase.Param param = new QuickActionStatusUseCase.Param(Long.parseLong(loadTicketId()),
                    Long.parseLong("5"));
            // Success becomes a success QuickActionResult. A QuickActionError is turned into a
            // result by the error mapper, so both land in onQuickActionResult.
            Disposable disposable = UseCaseExtensionKt.invokeRX(quickActionStatusUseCase, param).p(unit -> toQuickActionResult((Unit) unit))
                    .r(error -> handleQuickActionError((Throwable) error)).d(Schedulers.applySingleSchedulers())
                    .v(result -> onQuickActionResult((QuickActionResult) result), error -> onQuickActionError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Routes a menu or deep-link action. Destructive ones (delete, spam, delete forever,
     * unarchive) only ask for confirmation here; unspam, restore, watch and unwatch run
     * immediately; the others open screens or start their own flows.
     */
    @Override
    public void onActionSelected(QuickAction2.SlaStatusItem action) throws UnsupportedOperationError {
        if (this.view != null) {
            switch (action) {
                // The plural title is taken with quantity 1 for a single ticket, then capitalized.
                case DELETE:
                    ((TicketDetailPageView) this.view)
                            .showConfirmation(QuickAction2.SlaStatusItem.DELETE,
                            TextFormatter.INSTANCE.capitalize(context.getResources().getQuantityString(R.plurals.tdetail_delete_title, 1, Integer.valueOf(1))),
                            context.getResources().getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc), R.string.change_confirm_yes, R.string.change_confirm_cancel);
                    break;
                case SPAM:
                    ((TicketDetailPageView) this.view)
                            .showConfirmation(QuickAction2.SlaStatusItem.SPAM,
                            TextFormatter.INSTANCE.capitalize(context.getResources().getQuantityString(R.plurals.tdetail_spam_title, 1, Integer.valueOf(1))),
                            context.getResources().getString(R.string.res_0x7f1202d8_tkt_tabs_timelogs_un_bill_desc), R.string.change_confirm_yes, R.string.change_confirm_cancel);
                    break;
                case DELETE_FOREVER: {
                    TicketDetailPageView pageView = (TicketDetailPageView) this.view;
                    QuickAction2.SlaStatusItem deleteForever = QuickAction2.SlaStatusItem.DELETE_FOREVER;
                    TextFormatter formatter = TextFormatter.INSTANCE;
                    pageView.showConfirmation(deleteForever, formatter.capitalize(context.getResources().getQuantityString(R.plurals.tdetail_delete_forever_title, 1, Integer.valueOf(1))),
                            formatter.capitalize(context.getResources().getString(R.string.tdetail_cannot_undo)), R.string.tdetail_delete_forever, R.string.associate_tickets_cancel);
                    break;
                }
                case UNARCHIVE: {
                    TicketDetailPageView pageView = (TicketDetailPageView) this.view;
                    QuickAction2.SlaStatusItem unarchive = QuickAction2.SlaStatusItem.UNARCHIVE;
                    TextFormatter formatter = TextFormatter.INSTANCE;
                    pageView.showConfirmation(unarchive, formatter.capitalize(context.getResources().getString(R.string.tdetail_unarchive_title)),
                            formatter.capitalize(context.getResources().getString(R.string.tdetail_unarchive_message)), R.string.tdetail_unarchive, R.string.associate_tickets_cancel);
                    break;
                }
                // Close goes through the required-field check instead of running directly.
                case CLOSE:
                    closeTicket();
                    break;
                case UNSPAM:
                    performTicketAction(QuickAction2.SlaStatusItem.UNSPAM);
                    break;
                case RESTORE:
                    performTicketAction(QuickAction2.SlaStatusItem.RESTORE);
                    break;
                case WATCH:
                    performTicketAction(QuickAction2.SlaStatusItem.WATCH);
                    break;
                case UNWATCH:
                    performTicketAction(QuickAction2.SlaStatusItem.UNWATCH);
                    break;
                case MERGE:
                    mergeTicket();
                    break;
                case ADD_TIME:
                    ((TicketDetailPageView) this.view).openAddTime(loadTicketId());
                    break;
                case ADD_WATCHERS:
                    addWatchers();
                    break;
                case TICKET_PROPERTIES:
                    openTicketProperties(null, new ArrayList<>());
                    break;
                // The workspace id from the loaded state is parsed into a Long, or null when the
                // state has no workspace.
                case TICKET_SCENARIO: {
                    Long workspaceId = detailState.getWorkspace() != null ? Long.valueOf(Long.parseLong(detailState.getWorkspace().getId())) : null;
                    ((TicketDetailPageView) this.view).openScenarios(loadTicketId(), workspaceId);
                    break;
                }
                case UPDATE_DUE_BY:
                    editDueBy();
                    break;
                case SHARE:
                    shareTicket();
                    break;
                case REPLY:
                    replyToTicket();
                    break;
                case ADD_NOTE:
                    openAddNote();
                    break;
                case FORWARD:
                    forwardTicket();
                    break;
                case MOVE:
                    moveTicket();
                    break;
                case PICK_UP:
                    pickUpTicket();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Null until showEditForm has evaluated the rules.
     */
    @Override
    public ServiceCatalogRequestParams.FieldRule getGroupRule() {
        ServiceCatalogRequestParams.Rules rules = rulesResult;
        if (rules != null) {
            return rules.getGroupRule();
        }
        return null;
    }

    /**
     * Runs after the shift picker. It sends the first matching shift's action key for each
     * escalate group. The break leaves only the shift loop, so other groups and actions are still
     * checked.
     */
    @Override
    public void onOcsEscalationShiftSelected(Option shift, OcsDetails details) {
        for (OcsActionInfo actionInfo : (List<OcsActionInfo>) details.getActionInfos()) {
            if (Objects.equals(actionInfo.getId(), OcsActionType.ESCALATE.getActionId()) && actionInfo.getGroupsInfo() != null
                    && !actionInfo.getGroupsInfo().isEmpty()) {
                for (OcsGroupInfo groupInfo : actionInfo.getGroupsInfo()) {
                    if (groupInfo.getShifts() != null && !groupInfo.getShifts().isEmpty()) {
                        for (OcsShiftInfo shiftInfo : groupInfo.getShifts()) {
                            if (shiftInfo.getId().equals(shift.getValue())) {
                                analytics.track("Ticket Ocs - Action Escalated from Ticket Detail");
                                performOcsAction(actionInfo.getUrl(), shiftInfo.getActionKey());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the next page only when the state reports a next page and a ticket id exists. Results
     * arriving after detach are ignored by onMoreConversationsLoaded.
     */
    @Override
    public void loadMoreConversations() {
        if (view != null) {
            TicketDetailState state = this.detailState;
            if (state != null && state.getNextPage() != null && loadTicketId() != null) {
                ((TicketDetailPageView) view).showConversationsLoading();
                // Fetches the next page of 30 conversations after the ones already loaded
                ConversationListV1bridgeUseCase.Param param = new ConversationListV1bridgeUseCase.Param(Long.parseLong(loadTicketId()),
                        getLoadedConversations().size(), 30, Portal.AGENT_PORTAL);
                // Disposes a still-running page request first, so pages are not appended twice.
                // For example, with 30 conversations loaded the offset is 30, so the request asks
                // for items 31 to 60.
                Disposable subscription = refreshSubscription;
                if (subscription != null && !subscription.isDisposed()) {
                    refreshSubscription.dispose();
                }
                // Each note in the page becomes a paged ConversationItem, is enriched, and the
                // collected list goes to onMoreConversationsLoaded.
                Disposable disposable = refreshSubscription = UseCaseExtensionKt.invokeRX(conversationListUseCase, param)
                        .p(noteList -> ((ConversationListV1bridgeUseCase.TicketNoteList) noteList).getConversations()).z()
                        .y(notes -> (List) notes)
                        .H(note -> toPagedConversationItem((TicketNote) note))
                        .B(item -> mapPagedConversationItem((ConversationItem) item)).P().d(Schedulers.applySingleSchedulers())
                        .v(items -> onMoreConversationsLoaded((List) items), error -> onConversationsLoadError((Throwable) error));
                disposables.c(disposable);
            }
        }
    }

    /**
     * Reloads and then runs the given deep-link action once showEditForm finishes.
     */
    @Override
    public void refreshWithAction(String action) {
        reloadTicket(action);
    }

    @Override
    public void onPropertiesSaved(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).showMessage(context.getString(R.string.tdetail_ticket_updated));
            ((TicketDetailPageView) this.view).refreshTicket();
        }
    }

    @Override
    public void showMessage(int messageRes) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showMessage(context.getString(messageRes));
        }
    }

    /**
     * Updates the due date using the ticket's display id, not its internal id, and the due-by type
     * derived from the chosen option.
     */
    @Override
    public void updateDueBy(DueByChoice.Option option, ZonedDateTime dueBy) {
        BaseView view = this.view;
        if (view != null && ticketDetails != null) {
            ((TicketDetailPageView) view).showProgress();
            Disposable disposable = ticketInteractor.updateDueByDate(DueByChoice.toDueByType(option), String.valueOf(ticketDetails.getDisplayId()), dueBy).f(Schedulers.applyCompletableSchedulers())
                    .t(() -> onDueByUpdated(), error -> onActionError((Throwable) error));
            disposables.c(disposable);
        }
    }

    @Override
    public void showSummary() {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showSummary(detailState.getSummary());
            ((TicketDetailPageView) this.view).invalidateMenu();
        }
    }

    @Override
    public void onTicketMerged(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).showMessage(context.getString(R.string.tdetail_tickets_merged));
            ((TicketDetailPageView) this.view).refreshTicket();
        }
    }

    /**
     * Binds the view in the base class and then attaches this presenter to the navigator for
     * callbacks.
     */
    @Override
    public void bindView(TicketDetailPageView pageView) {
        super.bindView(pageView);
        navigator.attach(this);
    }

    /**
     * Copies the time entry into form data and opens the editor for the current ticket. Nothing
     * opens when no ticket id is available.
     */
    @Override
    public void editTimeEntry(TimeEntryItem item) {
        if (view != null) {
            TimeEntryForm.Data data = new TimeEntryForm.Data(item.getId(), item.getAgentId(), item.getStartTime(), item.getTimeSpent(), item.getNote(), item.getExecutedAt(), item.isBillable(), item.isTimerRunning());
            if (loadTicketId() != null) {
                TimeEntryArgs args = new TimeEntryArgs(data, Long.parseLong(loadTicketId()));
                ((TicketDetailPageView) view).openTimeEntry(args);
            }
        }
    }

    @Override
    public void onTimeAdded(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).showMessage(context.getString(R.string.tdetail_time_added));
            ((TicketDetailPageView) this.view).refreshTicket();
        }
    }

    @Override
    public void setTranslatedConversations(Set conversationIds) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).setTranslatedConversations(conversationIds);
        }
    }

    @Override
    public void showSummaryActions(RequesterInfo summary) {
        BaseView view = this.view;
        if (view != null) {
            ((TicketDetailPageView) view).showSummaryActions(summary);
        }
    }

    /**
     * Moves the current ticket to the chosen workspace, group and agent. A null selection does
     * nothing.
     */
    @Override
    public void onWorkspaceSelected(WorkspaceSelection selection) {
        BaseView view = this.view;
        if (view != null && selection != null) {
            ((TicketDetailPageView) view).showLoading();
            List<Long> ticketIds = new ArrayList<>();
            // The move use case takes a list, but here it always holds exactly the current ticket
            // id.
            ticketIds.add(Long.valueOf(Long.parseLong(loadTicketId())));
            MoveTicketWorkspaceUseCase.Param param = new MoveTicketWorkspaceUseCase.Param(ticketIds, selection.getWorkspaceId(), selection.getGroupId(), selection.getAgentId());
            Disposable disposable = UseCaseExtensionKt.invokeRX(moveTicketWorkspaceUseCase, param).d(Schedulers.applySingleSchedulers())
                    .v(unit -> onWorkspaceMoved((Unit) unit),
                    error -> onMoveWorkspaceError((Throwable) error));
            disposables.c(disposable);
        }
    }

    @Override
    public void showOriginal() {
        navigator.onShowOriginal();
    }

    @Override
    public void onForwardSent(boolean success) {
        BaseView view = this.view;
        if (view != null && success) {
            ((TicketDetailPageView) view).reloadTicket();
        }
    }

    @Override
    public TicketDetailState getDetailState() {
        return detailState;
    }

    /**
     * Deletes a note by its numeric id. The request is skipped when the note has no id or no
     * ticket id is available.
     */
    @Override
    public void deleteNote(ConversationNote note) {
        if (view != null && loadTicketId() != null && note.getId() != null) {
            ((TicketDetailPageView) view).showProgress();
            Long noteId = Long.parseLong(note.getId());
            Disposable disposable = UseCaseExtensionKt.invokeRX(deleteNoteUseCase, noteId).d(Schedulers.applySingleSchedulers())
                    .v(unit -> onDeleteNoteSuccess(note, (Unit) unit),
                    error -> onDeleteNoteError((Throwable) error));
            disposables.c(disposable);
        }
    }

    /**
     * Dispatches a conversation menu choice by option value. Delete only asks for confirmation,
     * while forward, reply and edit open the composer. Unknown values are ignored.
     */
    @Override
    public void onConversationActionSelected(ConversationNote note, Option action) {
        if (view != null) {
            String actionId = action.getValue();
            switch (actionId) {
                case "TICKET_CONVERSATION_ACTION_ID_DELETE":
                    confirmDeleteConversation(note);
                    break;
                case "TICKET_CONVERSATION_ACTION_ID_FORWARD":
                    forwardConversation(note);
                    break;
                case "TICKET_CONVERSATION_ACTION_ID_REPLY":
                    replyToConversation(note);
                    break;
                case "TICKET_CONVERSATION_ACTION_ID_EDIT":
                    editNote(note);
                    break;
                default:
                    break;
            }
        }
    }
}
