/*
 * Drives a ticket detail screen: it reloads the ticket, optionally fetches business rules, builds
 * an edit form from the ticket's form fields, and reacts to quick actions such as reply and close.
 * A refresh runs refreshConversations, reloadTicketDetail, storeTicketDetail, TicketDetailUseCase,
 * checkBusinessRulesThenEdit, showRequesterEdit, loadTicketFormFields and openEditForm in that
 * order; openEditForm then fetches ticket actions and, for the "reply" tab, opens the reply form.
 * The cached ticketDetail is the state most methods share, and entry points such as closeTicket,
 * openReply and loadMoreConversations return early while it or the view is null. Closing takes one
 * of two paths by portal: agent-portal tickets go through the quick action use case, and other
 * portals go through the portal interactor and close use case. Asynchronous chains are added to
 * disposables, and conversation paging also keeps its own subscription so that a new page request
 * disposes the previous one.
 */
package app.ticket.detail;

import Bl.w_2;

import El.c_2;

import analytics.AnalyticsTracker;

import android.content.Context;

import asset.AssetFilter;

import attachment.Attachment2;

import base.Presenter;
import base.SchedulerProvider;

import change.ChangeReference;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.domain.common.interactor.FSCommonInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.interactor.TicketPortalInteractor;
import com.talnero.helpdesk.domain.ticket.model.Ticket;
import com.talnero.helpdesk.domain.ticket.model.TicketCloseResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketNote;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.ticket.usecase.ConversationListV1bridgeUseCase;

import errors.ErrorMapper;

import exceptions.UnsupportedOperationError;

import extensions.UseCaseRunner;

import featureflags.FeatureFlags;

import formbuilder.FormBuilder;
import formbuilder.ServiceCatalogRequestParams;

import talnero.features.supportportal.domain.utils.SupportTicketUtils;
import talnero.features.ticket.data.model.TicketRequester;
import talnero.features.ticket.data.model.TicketType;
import talnero.features.ticket.domain.model.QuickActionError;
import talnero.features.ticket.domain.usecase.actions.QuickActionStatusUseCase;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.domain.usecase.AgentsGroupsRelationUseCase;
import talnero.libraries.common.business.domain.usecase.GetWebViewResourceResponseUseCase;

import model.AttachmentSource;
import model.ConversationItem;
import model.CustomerInfo;
import model.FormFieldView;
import model.FormResult;
import model.RequestedItem;
import model.RequesterInfo;
import model.TicketActionsRequest;
import model.TicketCardItem;
import model.TicketDates;
import model.TicketSummary2;

import navigation.FormField;

import quickaction.QuickAction2;

import requester.ApprovalTypeOption;

import app.ticket.ui.TicketDetailPageView;

import usecase.CloseTicketUseCase;
import usecase.FormsUseCase;
import usecase.TicketActionsUseCase;
import usecase.TicketDetailUseCase;
import usecase.TicketFormFieldsUseCase;
import usecase.TicketNoteUseCase;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every view call casts view to TicketDetailPageView; view, disposables, ticketSummary and
 * userContext are not declared here, so they are inherited from BasePresenter.
 */
public class TicketDetailPresenter extends BasePresenter {
    /**
     * Starts as a holder with an empty list and nulls, so openEditForm can build a form even when
     * the business-rules flag is off; storeBusinessRules replaces it with each fetched holder.
     */
    private BusinessRulesResponseHolder businessRules;
    /**
     * Used only to read string resources for the closed and updated messages.
     */
    private Context context;
    /**
     * Set together with formResult in openEditForm; getStartRange and getEndRange read formResult,
     * so both return null until a form has been built.
     */
    private ServiceCatalogRequestParams formModel;
    private ServiceCatalogRequestParams.BuiltForm formResult;
    private TicketActionsUseCase ticketActionsUseCase;
    private TicketDetailUseCase ticketDetailUseCase;
    private TicketNoteUseCase ticketNoteUseCase;
    private FormsUseCase formsUseCase;
    private ConversationListV1bridgeUseCase conversationList;
    private CloseTicketUseCase closeTicketUseCase;
    private TicketFormFieldsUseCase ticketFormUseCase;
    /**
     * Copied onto every ticket loaded by storeTicketDetail and, when true, stops openEditForm from
     * fetching ticket actions.
     */
    private boolean ticketReadOnly;
    /**
     * Null until reloadTicketDetail stores a response; loadTicketFormFields, openEditForm,
     * toNoteModel, sendReply and buildConversationBundle dereference it without checks, so they
     * must only run after it has been set.
     */
    private TicketDetailResponse ticketDetail = null;
    private TicketPortalInteractor portalInteractor;
    private TicketInteractor ticketInteractor;
    private QuickActionStatusUseCase quickActionUseCase;
    private ErrorMapper errorHandler;
    /**
     * Holds the latest conversation-page request so loadMoreConversations can dispose an
     * unfinished one before starting the next.
     */
    private c_2 subscription = null;
    private SupportTicketUtils supportTicketUtils = null;

    /**
     * Stores the collaborators and starts no request. The ticket id goes to the base class through
     * setCurrentTicketId, and later calls parse it as a long, so closing, paging and
     * requested-item views need it to be numeric.
     */
    public TicketDetailPresenter(Context context, UserInteractor userInteractor, FSCommonInteractor commonInteractor, TicketInteractor ticketInteractor, TicketPortalInteractor portalInteractor, GetWebViewResourceResponseUseCase getWebViewResourceResponseUseCase, TicketNoteUseCase ticketNoteUseCase, QuickActionStatusUseCase quickActionUseCase, AnalyticsTracker analyticsTracker, TicketActionsUseCase ticketActionsUseCase, TicketDetailUseCase ticketDetailUseCase, FormsUseCase formsUseCase, String ticketId, boolean isTicketReadOnly, String workspaceId, ConversationListV1bridgeUseCase conversationList, TicketFormFieldsUseCase ticketFormUseCase, ErrorMapper errorHandler, CloseTicketUseCase closeTicketUseCase, SupportTicketUtils supportTicketUtils, AgentsGroupsRelationUseCase agentsGroupsRelationUseCase) {
        super(userInteractor, analyticsTracker, context, commonInteractor, getWebViewResourceResponseUseCase, agentsGroupsRelationUseCase, workspaceId);
        this.businessRules = new BusinessRulesResponseHolder(new ArrayList(), null, null, null);
        this.context = context;
        setCurrentTicketId(ticketId);
        this.ticketReadOnly = isTicketReadOnly;
        this.portalInteractor = portalInteractor;
        this.ticketActionsUseCase = ticketActionsUseCase;
        this.ticketDetailUseCase = ticketDetailUseCase;
        this.ticketNoteUseCase = ticketNoteUseCase;
        this.formsUseCase = formsUseCase;
        this.conversationList = conversationList;
        this.ticketFormUseCase = ticketFormUseCase;
        this.ticketInteractor = ticketInteractor;
        this.quickActionUseCase = quickActionUseCase;
        this.errorHandler = errorHandler;
        this.closeTicketUseCase = closeTicketUseCase;
        this.supportTicketUtils = supportTicketUtils;
    }

    @Override
    public void closeTicket() {
        c_2 disposable;
        // Nothing happens without a view or a loaded ticket, so a close before the first load is
        // dropped.
        if (this.view != null && this.ticketDetail != null) {
            ((TicketDetailPageView) this.view).confirmDelete();
            if (this.ticketDetail.getTicketPortal() != Portal.AGENT_PORTAL) {
                // Non-agent portals: the close response is passed to handleCloseResponse for the
                // close use case, its list result goes to handleCloseList, and any failure goes to
                // showCloseError.
                disposable = this.portalInteractor.closeTicket(this.ticketDetail.getTicketPortal(), getCurrentTicketId()).k(o -> this.handleCloseResponse((TicketCloseResponse) o)).d(SchedulerProvider.mainThread()).v(res -> this.handleCloseList((List) res), err -> this.showCloseError((Throwable) err));
            } else {
                // Agent-portal tickets close as a quick action; both ids are parsed as longs, so a
                // non-numeric current ticket id throws NumberFormatException here, before any
                // request is made.
                QuickActionStatusUseCase.Param param = new QuickActionStatusUseCase.Param(Long.parseLong(getCurrentTicketId()), Long.parseLong("5"));
                // A successful Unit is turned into the fixed result from emptyQuickActionResult,
                // errors are first offered to handleQuickActionError, and the outcome reaches
                // handleQuickActionResult or showCloseError.
                disposable = UseCaseExtensionKt.invokeRX(this.quickActionUseCase, param).p(unit -> emptyQuickActionResult((kotlin.Unit) unit)).r(error -> this.handleQuickActionError((Throwable) error)).d(SchedulerProvider.mainThread()).v(res -> this.handleQuickActionResult((FormResult) res), err -> this.showCloseError((Throwable) err));
            }
            // Whichever branch ran, its subscription joins disposables.
            disposables.c(disposable);
        }
    }

    /**
     * Builds a constant FormResult from fixed arguments, whatever Unit arrives;
     * handleQuickActionResult then picks its branch from the flags this result carries.
     */
    private static FormResult emptyQuickActionResult(kotlin.Unit unit) {
        return new FormResult(true, new ArrayList(), false, false, "");
    }

    @Override
    public String getApprovalStatus() {
        TicketDetailResponse ticketDetailResponse = this.ticketDetail;
        if (ticketDetailResponse == null || ticketDetailResponse.getHelpdeskTicket() == null) {
            return null;
        }
        return this.ticketDetail.getHelpdeskTicket().getApprovalStatus();
    }

    @Override
    public ServiceCatalogRequestParams.DateRange getStartRange() {
        ServiceCatalogRequestParams.BuiltForm builtForm = this.formResult;
        if (builtForm != null) {
            return builtForm.getStartRange();
        }
        return null;
    }

    @Override
    public ServiceCatalogRequestParams.DateRange getEndRange() {
        ServiceCatalogRequestParams.BuiltForm builtForm = this.formResult;
        if (builtForm != null) {
            return builtForm.getEndRange();
        }
        return null;
    }

    @Override
    public ServiceCatalogRequestParams.DateRange getExtraRange() {
        return null;
    }

    /**
     * Always returns null, and submitNote passes this value into TicketActionsUseCase.Params, so
     * those params never carry a form result.
     */
    public ServiceCatalogRequestParams.DateRange getCurrentFormResult() {
        return null;
    }

    @Override
    public void onQuickAction(QuickAction2.SlaStatusItem actionType) {
        // Ignored without a view. TICKET_PROPERTIES opens properties with no tab and an empty
        // list, REPLY opens the reply form, CLOSE runs the close check, and any other value does
        // nothing.
        if (this.view != null) {
            switch (actionType) {
                case TICKET_PROPERTIES:
                    showTicketProperties(null, new ArrayList());
                    break;
                case REPLY:
                    openReply();
                    break;
                case CLOSE:
                    confirmCloseTicket();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like the other overrides below with empty bodies, this callback is accepted and ignored.
     */
    @Override
    public void onFieldClicked(FormFieldView field) {
    }

    @Override
    public void onAssetRemoved(AssetFilter asset, FormFieldView trigger) {
    }

    @Override
    public void onAssetSelected(AssetFilter asset, FormFieldView trigger) {
    }

    @Override
    public void onCardAssetSelected(TicketCardItem cardItem, AssetFilter selectedAsset) {
    }

    @Override
    public void onRequesterAssetSelected(RequesterInfo stakeholderInfo, AssetFilter selectedAsset) {
    }

    @Override
    public void onLinkClicked(String key, String requestType, String value) {
    }

    @Override
    public void onApprovalToggled(boolean enabled) {
    }

    @Override
    public void onRequesterClicked(RequesterInfo info) {
    }

    @Override
    public void onScrollChanged(boolean visible) {
    }

    @Override
    public void onFooterVisibilityChanged(boolean visible) {
    }

    @Override
    public void onCardClicked(TicketCardItem cardItem) {
    }

    @Override
    public void onCardRemoved(TicketCardItem cardItem) {
    }

    @Override
    public void onCardEdited(TicketCardItem cardItem) {
    }

    @Override
    public void onProgressVisibilityChanged(boolean show) {
    }

    @Override
    public void onTicketUpdated(String tabType) {
        refreshConversations(tabType);
    }

    @Override
    public void onRefresh() {
        refreshConversations(null);
    }

    @Override
    public void onSaveClicked() {
    }

    @Override
    public void onSectionToggled(boolean visible) {
    }

    @Override
    public void onAttachmentAdded() {
    }

    @Override
    public void onEditCancelled() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onFieldCleared(FormFieldView field) {
    }

    @Override
    public void onDateSelected(TicketDates.DateField field, ZonedDateTime time) {
    }

    @Override
    public void onRequestedItemClicked(RequestedItem requestedItem) {
        if (this.view != null) {
            AttachmentSource.RequestedItemSource attachment = new AttachmentSource.RequestedItemSource(requestedItem);
            // The current ticket id is parsed as a long for the attachment, so a null id skips the
            // view call and a non-numeric one throws.
            if (getCurrentTicketId() != null) {
                Attachment2 attachment2 = new Attachment2(attachment, Long.parseLong(getCurrentTicketId()));
                ((TicketDetailPageView) this.view).showAttachment(attachment2);
            }
        }
    }

    @Override
    public void onQuickActionSelected(QuickAction2.SlaStatusItem actionType) {
    }

    @Override
    public void onChangeClicked(ChangeReference change) {
    }

    /**
     * Precondition: ticketDetail is set; only showRequesterEdit calls this, after checking it and
     * its helpdesk ticket. When the ticket has no form fields nothing further happens, so the edit
     * form is never opened.
     */
    private void loadTicketFormFields(ApprovalTypeOption requesterInfo, String tabType) {
        Ticket ticket = this.ticketDetail.getHelpdeskTicket();
        if (this.ticketDetail.getTicketFormFields() != null) {
            // The form fields are resolved together with the requester; passThroughMap only
            // forwards the map unchanged.
            w_2 single = UseCaseRunner.run(this.ticketFormUseCase, new TicketFormFieldsUseCase.Params(this.ticketDetail.getTicketFormFields(), requesterInfo)).p(map -> passThroughMap((Map) map));
            // Success goes to openFormWithMap with the ticket captured before the request, so a
            // reload in the meantime does not change which ticket type is used; errors go to
            // onFormFieldsError.
            disposables.c(single.d(SchedulerProvider.mainThread()).v(o -> this.openFormWithMap(tabType, ticket, (Map) o), err -> this.onFormFieldsError((Throwable) err)));
        }
    }

    private static Map passThroughMap(Map formData) {
        return formData;
    }

    private void openFormWithMap(String tabType, Ticket ticket, Map formData) {
        openEditForm(formData, tabType, ticket.getTicketType());
    }

    private void openEditForm(Map formData, String tabType, TicketType ticketType) {
        // The form is built from the current businessRules (the empty holder or the last fetched
        // set), the existing values plus approval status, and the signed-in user's properties,
        // fields, portal and account from userContext.
        this.formModel = new FormBuilder(
                ticketType, ServiceCatalogRequestParams.FormMode.EDIT_FORM, ServiceCatalogRequestParams.UserType.REQUESTER,
                this.businessRules.getBusinessRule(), this.businessRules.getTicketFields(),
                new FormBuilder.ExistingValues(formData, this.ticketDetail.getHelpdeskTicket().getApprovalStatus()),
                this.userContext.getCurrentUserProperties(), this.userContext.getCurrentUserFields(),
                this.userContext.getCurrentAccountPortal(), this.userContext.getAccountId());
        // Stored so that getStartRange and getEndRange can read its date ranges.
        ServiceCatalogRequestParams.BuiltForm result = this.formModel.build();
        this.formResult = result;
        ((TicketDetailPageView) this.view).showSummary(this.ticketSummary);
        ((TicketDetailPageView) this.view).setReplyEnabled(result.getVisibleFields(), result.getRequiredFields());
        // Actions are fetched only for editable tickets; for a read-only one this step is skipped
        // and the method goes on to the summary update and onFormReady.
        fetchTicketDetailActions(!this.ticketReadOnly);
        ((TicketDetailPageView) this.view).updateSummary(this.ticketSummary);
        onFormReady();
        // Only the exact tab "reply" reopens the reply form; null or any other value stops here.
        if (tabType != null) {
            try {
                // lets the compiler accept the catch below
                if (false) {
                    throw (UnsupportedOperationError) null;
                }
                if ("reply".equals(tabType)) {
                    onQuickAction(QuickAction2.SlaStatusItem.REPLY);
                }
            } catch (UnsupportedOperationError e10) {
                e10.printStackTrace();
            }
        }
    }

    /**
     * Caches the fetched rules as a side effect and passes them on unchanged, so openEditForm sees
     * them by the time onBusinessRulesLoaded runs.
     */
    private BusinessRulesResponseHolder storeBusinessRules(BusinessRulesResponseHolder rawBusinessRules) {
        this.businessRules = rawBusinessRules;
        return rawBusinessRules;
    }

    private void checkBusinessRulesThenEdit(TicketSummary2 ticketDetail, String tabType) {
        String requesterId;
        // With the flag off no request is made and businessRules keeps its current value, which is
        // the empty holder unless an earlier load replaced it.
        if (FeatureFlags.isBusinessRulesEnabled()) {
            if (ticketDetail.getRequester() != null) {
                requesterId = ticketDetail.getRequester().getId();
            } else {
                // A summary without a requester still fetches rules, using an empty id.
                requesterId = "";
            }
            w_2 single = this.ticketInteractor.getTicketBusinessRules(ServiceCatalogRequestParams.UserType.REQUESTER, ServiceCatalogRequestParams.FormMode.EDIT_FORM, requesterId).p(response -> storeBusinessRules((BusinessRulesResponseHolder) response));
            // A failed rules fetch is reported through onTicketLoadError, and the edit form is not
            // shown.
            disposables.c(single.d(SchedulerProvider.mainThread()).v(response2 -> this.onBusinessRulesLoaded(ticketDetail, tabType, (BusinessRulesResponseHolder) response2), err -> this.onTicketLoadError((Throwable) err)));
            return;
        }
        showRequesterEdit(ticketDetail, tabType);
    }

    /**
     * The response is ignored here because storeBusinessRules has already stored it.
     */
    private void onBusinessRulesLoaded(TicketSummary2 ticketDetail, String tabType, BusinessRulesResponseHolder response) {
        showRequesterEdit(ticketDetail, tabType);
    }

    private void showRequesterEdit(TicketSummary2 ticket, String tabType) {
        if (this.view != null) {
            // ticketSummary is set before the form loads because openEditForm shows and updates
            // the view from it.
            this.ticketSummary = ticket;
            ((TicketDetailPageView) this.view).showFormLoading();
            // Without a loaded helpdesk ticket the loading state is shown, but no form fields are
            // requested.
            if (this.ticketDetail != null && this.ticketDetail.getHelpdeskTicket() != null) {
                Ticket helpdeskTicket = this.ticketDetail.getHelpdeskTicket();
                ApprovalTypeOption requester = null;
                if (helpdeskTicket.getRequester() != null) {
                    TicketRequester requester2 = helpdeskTicket.getRequester();
                    // The requester is copied into an ApprovalTypeOption by name, email, id and
                    // avatar URL; with no requester, null is passed on.
                    requester = new ApprovalTypeOption(requester2.getName(), requester2.getEmail(), requester2.getId(), requester2.getAvatarUrl());
                }
                loadTicketFormFields(requester, tabType);
            }
        }
    }

    private void showTicketProperties(String tabType, List conversations) {
        TicketRequester requester;
        // Returns silently without a view, a ticket or a helpdesk ticket.
        if (this.view == null || this.ticketDetail == null || this.ticketDetail.getHelpdeskTicket() == null) {
            return;
        }
        Ticket helpdeskTicket = this.ticketDetail.getHelpdeskTicket();
        ApprovalTypeOption requester2 = (helpdeskTicket.getRequester() == null ? null : new ApprovalTypeOption((requester = helpdeskTicket.getRequester()).getName(), requester.getEmail(), requester.getId(), requester.getAvatarUrl()));
        // The workspace id is parsed to a Long when present, e.g. "12" becomes 12L; a missing one
        // stays null and a non-numeric one throws.
        Long workspaceId = helpdeskTicket.getWorkspaceId() == null ? null : Long.valueOf(Long.parseLong(helpdeskTicket.getWorkspaceId()));
        ((TicketDetailPageView) this.view).showTicketDetail(this.ticketDetail, requester2, tabType, conversations, workspaceId);
    }

    private void fetchTicketDetailActions(boolean shouldFetch) {
        if (shouldFetch && this.ticketDetail != null) {
            // The workspace id is read once, before the asynchronous chain, and is used for the
            // submitNote step.
            String workspaceId = this.ticketDetail.getHelpdeskTicket() != null ? this.ticketDetail.getHelpdeskTicket().getWorkspaceId() : null;
            // The ticket's actions are wrapped with its portal in a TicketActionsRequest and
            // submitted through the actions use case, and the CustomerInfo result is shown; any
            // failure goes to showConversationError.
            c_2 disposable = this.portalInteractor.fetchTicketDetailActions(this.ticketDetail)
                    .p(actions -> this.buildConversationBundle((List) actions))
                    .k(request -> this.submitNote(workspaceId, (TicketActionsRequest) request))
                    .d(SchedulerProvider.mainThread())
                    .v(result -> this.showNoteResult((CustomerInfo) result), err -> this.showConversationError((Throwable) err));
            disposables.c(disposable);
        }
    }

    private void reloadTicketDetail(String ticketId, String tabType) {
        // storeTicketDetail is the first step in the chain, so ticketDetail is already replaced
        // before TicketDetailUseCase and every later step read it.
        w_2 single = this.portalInteractor.getTicketDetail(ticketId).p(response -> storeTicketDetail((TicketDetailResponse) response));
        final TicketDetailUseCase detailUseCase = this.ticketDetailUseCase;
        // The resulting summary starts the edit path through onEditRequested; a failed load goes
        // to onTicketLoadError.
        disposables.c(single.k(params -> detailUseCase.execute((TicketDetailUseCase.Params) params)).d(SchedulerProvider.mainThread()).v(summary -> this.onEditRequested(tabType, (TicketSummary2) summary), err -> this.onTicketLoadError((Throwable) err)));
    }

    private TicketDetailUseCase.Params storeTicketDetail(TicketDetailResponse ticketDetail) {
        this.ticketDetail = ticketDetail;
        // The presenter's read-only flag overrides whatever the response carried, and toNoteModel
        // later reads it back from the ticket.
        ticketDetail.setIsTicketReadOnly(this.ticketReadOnly);
        return new TicketDetailUseCase.Params(ticketDetail, Collections.emptyList());
    }

    private void onEditRequested(String tabType, TicketSummary2 ticketDetail) {
        checkBusinessRulesThenEdit(ticketDetail, tabType);
    }

    private ConversationItem toNoteModel(TicketNote ticketNote) {
        // Each note is wrapped with the ticket's portal and read-only flag; precondition:
        // ticketDetail is set.
        return new ConversationItem(this.ticketDetail.getTicketPortal(), ticketNote, this.ticketDetail.isTicketReadOnly());
    }

    private io.reactivex.rxjava3.core.SingleSource handleCloseResponse(TicketCloseResponse response) {
        // Hands the close response to the close use case, whose result is the list that
        // handleCloseList receives.
        return this.closeTicketUseCase.execute(response);
    }

    private io.reactivex.rxjava3.core.SingleSource handleQuickActionError(Throwable error) {
        // Only QuickActionError is converted by errorHandler; any other throwable is handed
        // unchanged to w_2.h.
        if (error instanceof QuickActionError) {
            return UseCaseRunner.run(this.errorHandler, (QuickActionError) error);
        }
        return w_2.h(error);
    }

    private io.reactivex.rxjava3.core.SingleSource sendReply(ConversationItem model) {
        // Each conversation item is sent with the ticket's workspace id, its archived flag and an
        // empty list; the helpdesk ticket must be present.
        return this.ticketNoteUseCase.execute(new TicketNoteUseCase.Params(model, this.ticketDetail.getHelpdeskTicket().getWorkspaceId(), this.ticketDetail.getHelpdeskTicket().isArchived(), Collections.emptyList()));
    }

    private void refreshConversations(String tabType) {
        if (this.view != null) {
            // Clearing the conversations first means the next loadMoreConversations page starts at
            // offset 0; the reload then rebuilds the ticket and form.
            getConversations().clear();
            ((TicketDetailPageView) this.view).closeAgentDetail();
            reloadTicketDetail(getCurrentTicketId(), tabType);
        }
    }

    private void confirmCloseTicket() {
        if ((this.view != null) && this.ticketDetail != null) {
            // Agent-portal tickets are checked for the fields required for closing; tickets on
            // other portals go straight to showReopen.
            if (this.ticketDetail.getTicketPortal() == Portal.AGENT_PORTAL) {
                boolean isValidForClosingAFicket = this.supportTicketUtils.validateThatUserHasFilledAllRequiredFieldsForClosingATicket(this.ticketDetail.getTicketProperties());
                // When fields are missing, the edit field is hidden and properties open under tab
                // "5" with no conversations.
                if (!isValidForClosingAFicket) {
                    ((TicketDetailPageView) this.view).hideEditField();
                    showTicketProperties("5", new ArrayList());
                    return;
                } else {
                    ((TicketDetailPageView) this.view).showReopen();
                    return;
                }
            }
            ((TicketDetailPageView) this.view).showReopen();
        }
    }

    private void showCloseError(Throwable error) {
        if (this.view != null) {
            ((TicketDetailPageView) this.view).hideAddNote();
            // hideAddNote runs before the error is shown as a message, on both close paths.
            showError(error, Presenter.ErrorDisplayType.Message);
        }
    }

    private void handleCloseList(List response) {
        if (this.view != null) {
            ((TicketDetailPageView) this.view).hideAddNote();
            // An empty list shows the closed message; otherwise the list is passed to
            // showTicketProperties under tab "5".
            if (response.isEmpty()) {
                showActionMessage(QuickAction2.SlaStatusItem.CLOSE);
            } else {
                showTicketProperties("5", response);
            }
        }
    }

    private void showActionMessage(QuickAction2.SlaStatusItem type) {
        String message = getActionMessage(type);
        // Only CLOSE maps to a message, so any other type shows nothing.
        if (message != null) {
            ((TicketDetailPageView) this.view).showNoteError(message);
        }
    }

    private String getActionMessage(QuickAction2.SlaStatusItem actionEnum) {
        if (actionEnum == QuickAction2.SlaStatusItem.CLOSE) {
            return this.context.getString(R.string.tdetail_ticket_closed);
        }
        return null;
    }

    private void handleQuickActionResult(FormResult result) {
        if (this.view != null) {
            ((TicketDetailPageView) this.view).hideAddNote();
            // The branches are checked in the order closed, required fields missing, failed,
            // missing fields; the first true one wins, and a result matching none only hides the
            // note view. For example, a failed result with message "X" passes "X" to setTicketId
            // and then opens properties under tab "5".
            if (result.isClosed()) {
                showActionMessage(QuickAction2.SlaStatusItem.CLOSE);
            } else if (result.isRequiredFieldsMissing()) {
                ((TicketDetailPageView) this.view).hideEditField();
                showTicketProperties("5", new ArrayList());
            } else if (result.isFailed()) {
                if (result.getMessage() != null && !result.getMessage().isEmpty()) {
                    ((TicketDetailPageView) this.view).setTicketId(result.getMessage());
                }
                showTicketProperties("5", new ArrayList());
            } else if (!result.getMissingFields().isEmpty()) {
                showTicketProperties("5", result.getMissingFields());
            }
        }
    }

    private void showConversationError(Throwable error) {
        if (this.view != null) {
            showError(error, Presenter.ErrorDisplayType.Message);
        }
    }

    private void showNoteResult(CustomerInfo customerInfo) {
        if (this.view != null) {
            ((TicketDetailPageView) this.view).showCustomer(customerInfo);
        }
    }

    private TicketActionsRequest buildConversationBundle(List conversations) {
        // Precondition: ticketDetail is set; the actions list is paired with its portal.
        return new TicketActionsRequest(this.ticketDetail.getTicketPortal(), conversations);
    }

    private io.reactivex.rxjava3.core.SingleSource submitNote(String workspaceId, TicketActionsRequest conversationItems) {
        return this.ticketActionsUseCase.execute(new TicketActionsUseCase.Params(conversationItems, workspaceId, getCurrentFormResult()));
    }

    private void openReply() {
        if (this.view != null && this.ticketDetail != null && this.ticketDetail.getHelpdeskTicket() != null) {
            // The display id is parsed as a long, so a non-numeric one throws before
            // showFormField; the type, requester, subject, tags, approval status and workspace all
            // come from the loaded helpdesk ticket.
            FormField.ReplyParams replyParams = new FormField.ReplyParams(getReplySource(), Long.parseLong(this.ticketDetail.getHelpdeskTicket().getDisplayId()), this.ticketDetail.getHelpdeskTicket().getTicketType(), this.ticketDetail.getHelpdeskTicket().getRequester(), this.ticketDetail.getHelpdeskTicket().getSubject(), this.ticketDetail.getHelpdeskTicket().getTags(), this.ticketDetail.getHelpdeskTicket().getApprovalStatus(), this.ticketDetail.getHelpdeskTicket().getWorkspaceId(), new ArrayList());
            ((TicketDetailPageView) this.view).showFormField(replyParams);
        }
    }

    @Override
    public void onReplySent(boolean replySent) {
        // A false flag or a missing view does nothing; on success the updated message goes to
        // setTicketId and the detail is closed.
        if (this.view != null && replySent) {
            ((TicketDetailPageView) this.view).setTicketId(this.context.getString(R.string.tdetail_ticket_updated));
            ((TicketDetailPageView) this.view).closeDetail();
        }
    }

    @Override
    public void loadMoreConversations() {
        // Paging needs a loaded ticket with a note id, though that id is only checked for null and
        // is not sent.
        if (this.view != null && this.ticketDetail != null && this.ticketDetail.getHelpdeskTicket() != null && this.ticketDetail.getNote() != null) {
            String ticketIdString = this.ticketDetail.getNote().getId();
            if (getCurrentTicketId() != null && ticketIdString != null) {
                ((TicketDetailPageView) this.view).hideActions();
                // The offset is the number of conversations already held and pages are 30 long;
                // e.g. with 30 loaded, the request starts at offset 30. refreshConversations
                // resets the offset to 0 by clearing the list.
                ConversationListV1bridgeUseCase.Param request = new ConversationListV1bridgeUseCase.Param(Long.parseLong(getCurrentTicketId()), getConversations().size(), 30, this.ticketDetail.getTicketPortal());
                // An unfinished earlier page request is disposed so that only the newest one
                // delivers results.
                if (this.subscription != null && !this.subscription.isDisposed()) {
                    this.subscription.dispose();
                }
                // The response becomes its conversation list, each TicketNote becomes a
                // ConversationItem through toNoteModel and is passed to sendReply, and the final
                // list reaches onConversationsLoaded, or a failure reaches onConversationsError.
                c_2 disposable = UseCaseExtensionKt.invokeRX(this.conversationList, request)
                        .p(response -> ((ConversationListV1bridgeUseCase.TicketNoteList) response).getConversations())
                        .z().y(conversations -> asIterable((List) conversations))
                        .H(note -> this.toNoteModel((TicketNote) note))
                        .B(item -> this.sendReply((ConversationItem) item))
                        .P()
                        .d(SchedulerProvider.mainThread())
                        .v(o -> onConversationsLoaded((List) o), err -> onConversationsError((Throwable) err));
                // Kept in subscription for the next call and also added to disposables with the
                // presenter's other work.
                this.subscription = disposable;
                disposables.c(disposable);
            }
        }
    }

    /**
     * Returns the list itself as an Iterable for the per-note steps of the paging chain.
     */
    private static Iterable asIterable(List conversations) {
        return conversations;
    }
}
