/*
 * Carries out the app's ticket operations by routing each call to the remote ticket API, the local
 * ticket and app stores, or a requester use case, and shaping the replies for callers. The user's
 * role, read through getCurrentUser from the base class, picks between agent and requester paths
 * when creating tickets, loading the create form and choosing a portal. Change-association calls
 * turn an association type into the strings the API expects and pick which list to return. The
 * recently used canned response list is kept in the ticket store and rewritten in full on each
 * save.
 */
package com.talnero.helpdesk.domain.ticket.interactor.impl;

import Bl.Completable;
import Bl.Single;

import localization.Localizer;

import mapper.AttachmentMapper;

import screenmodels.Module;

import servicecatalog.ServiceCatalogRequestParams;

import strings.StringUtils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.R;
import com.talnero.helpdesk.data.common.AppStore;
import com.talnero.helpdesk.data.ticket.TicketApi;
import com.talnero.helpdesk.data.ticket.TicketStore;
import com.talnero.helpdesk.data.ticket.model.CannedResponseHolder;
import com.talnero.helpdesk.data.ticket.model.TicketCreateFormResponse;
import com.talnero.helpdesk.domain.base.BaseAuthenticatedInteractor;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.formtemplate.interactor.FormTemplateInteractor;
import com.talnero.helpdesk.domain.ticket.exceptions.TicketActionFailedError;
import com.talnero.helpdesk.domain.ticket.interactor.TicketInteractor;
import com.talnero.helpdesk.domain.ticket.model.AssociatedTicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketCreateFormDomainModel;
import com.talnero.helpdesk.domain.ticket.model.TicketCreateResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;
import com.talnero.helpdesk.domain.ticket.model.TicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketResponse;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants.AssociateTicketToChangeType;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainUtil;
import com.talnero.helpdesk.domain.user.interactor.UserInteractor;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;
import com.talnero.helpdesk.v2.domain.base.extension.NonFailableUseCaseExtensionKt;
import com.talnero.helpdesk.v2.domain.base.extension.UseCaseExtensionKt;

import talnero.features.supportportal.domain.usecase.ticket.CreateRequesterTicketUseCase;
import talnero.features.supportportal.domain.usecase.ticket.GetRequesterAgentsForGroupUseCase;
import talnero.features.supportportal.domain.usecase.ticket.GetRequesterSearchTicketsUseCase;
import talnero.libraries.common.base.data.model.ModuleType;
import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.common.business.domain.usecase.appreview.AppReviewUseCase;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;
import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldHolder;
import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldProperty;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on the authenticated user handed to the base class, so each call that reads
 * getCurrentUser assumes a signed-in user.
 */
public class TicketInteractorImpl extends BaseAuthenticatedInteractor implements TicketInteractor {
    /**
     * The page size and page number are used only by getUnassignedTickets, which always asks for
     * the first page of 30 tickets.
     */
    private static final int DEF_PAGE_SIZE = 30;
    private static final int DEF_PAGE_NUM = 1;
    /**
     * Passed as the view id to getTicketListForAgent in getUnassignedTickets.
     */
    private static final String ID_UNASSIGNED_TOPVIEW = "new";

    @NonNull
    private final UserInteractor userInteractor;
    @NonNull
    private final AppStore appStore;
    @NonNull
    private final TicketApi ticketApi;
    @NonNull
    private final TicketStore ticketStore;
    @NonNull
    private final FormTemplateInteractor formTemplateInteractor;
    @NonNull
    private final Context context;
    @NonNull
    private final CreateRequesterTicketUseCase createRequesterTicketUseCase;
    @NonNull
    private final GetRequesterAgentsForGroupUseCase getRequesterAgentsForGroupUseCase;
    @NonNull
    private final GetRequesterSearchTicketsUseCase getRequesterSearchTicketsUseCase;
    @NonNull
    private final AppReviewUseCase appReviewUseCase;

    /**
     * The template path returns the API's reply as it is, while the workspace path below wraps its
     * field list in a TicketCreateFormResponse, so getTicketCreateForm can cast both replies to
     * that same type.
     */
    @NonNull
    private Single getTicketCreateFormByApplyingTheGivenTemplateResponse(@NonNull String templateId) {
        return ticketApi.getTicketCreateFormByApplyingGivenTemplate(templateId);
    }

    @NonNull
    private Single getTicketCreateFormResponse(String workspaceId) {
        // The field list becomes a TicketCreateFormResponse with null as the second constructor
        // argument, so ticket attachments are only present when a form comes from the template
        // path.
        return ticketApi.getTicketCreateForm(workspaceId).p(formFields -> new TicketCreateFormResponse((List) formFields, null));
    }

    public TicketInteractorImpl(
        @NonNull AuthenticatedUserInteractor authenticatedUserInteractor,
        @NonNull Context context,
        @NonNull AppStore appStore,
        @NonNull UserInteractor userInteractor,
        @NonNull TicketApi ticketApi,
        @NonNull TicketStore ticketStore,
        @NonNull FormTemplateInteractor formTemplateInteractor,
        @NonNull CreateRequesterTicketUseCase createRequesterTicketUseCase,
        @NonNull GetRequesterAgentsForGroupUseCase getRequesterAgentsForGroupUseCase,
        @NonNull GetRequesterSearchTicketsUseCase getRequesterSearchTicketsUseCase,
        @NonNull AppReviewUseCase appReviewUseCase
    ) {
        // The authenticated user interactor goes to the base class, which supplies the
        // getCurrentUser used by the role checks below.
        super(authenticatedUserInteractor);
        this.appStore = appStore;
        this.userInteractor = userInteractor;
        this.ticketApi = ticketApi;
        this.ticketStore = ticketStore;
        this.formTemplateInteractor = formTemplateInteractor;
        this.context = context;
        this.createRequesterTicketUseCase = createRequesterTicketUseCase;
        this.getRequesterAgentsForGroupUseCase = getRequesterAgentsForGroupUseCase;
        this.getRequesterSearchTicketsUseCase = getRequesterSearchTicketsUseCase;
        this.appReviewUseCase = appReviewUseCase;
    }

    @NonNull
    @Override
    public Completable associateTicketsToChange(@NonNull String changeId, @NonNull AssociateTicketToChangeType associateTicketToChangeType, @NonNull List<String> ticketIdList) {
        // The API replies with a GenericActionResult; success maps to Completable.e(), and any
        // other result is passed to Completable.l as a TicketActionFailedError, so callers see one
        // error type whatever the reason.
        return ticketApi.associateTicketsToChange(changeId, ticketIdList, associateTicketToChangeType.getTypeStr())
                .l(obj -> {
                    GenericActionResult genericActionResult = obj;

                    if (genericActionResult.isSuccess()) {
                        return Completable.e();
                    }

                    return Completable.l(new TicketActionFailedError());
                });
    }

    @NonNull
    @Override
    public Completable createTicket(List<FormFieldDomainModel> formField, List<Attachment> attachments) {
        // Agents create tickets through the ticket API directly, and requesters go through
        // CreateRequesterTicketUseCase below.
        if (getCurrentUser().isAgent()) {
            return ticketApi.createTicketForAgent(formField, attachments)
                .l(obj -> {
                    TicketCreateResponse respObj = obj;

                    if (respObj != null && !respObj.isFailure()) {
                        // A successful agent create also runs the app review use case with the
                        // ReportIssue action.
                        return NonFailableUseCaseExtensionKt.invokeRXCompletable(appReviewUseCase, new AppReviewUseCase.Param(AppReviewUseCase.UserAction.ReportIssue));
                    }

                    // An empty closure rule error gives the generic TicketActionFailedError;
                    // otherwise a Throwable carries the localized closure-rule message from
                    // resources, not the server's text.
                    if (StringUtils.isEmpty(respObj.getClosureRulesErrors())) {
                        return Completable.l(new TicketActionFailedError());
                    }

                    return Completable.l(new Throwable(Localizer.text.localize(context.getString(R.string.err_closure_rule_failed))));
                });
        }

        // A null attachment list is replaced by an empty one before mapping, so the mapper always
        // receives a list.
        CreateRequesterTicketUseCase.CreateRequesterTicketUseCaseParam param =
            new CreateRequesterTicketUseCase.CreateRequesterTicketUseCaseParam(
                AttachmentMapper.map(attachments == null ? new ArrayList<>() : attachments),
                formField
            );
        return UseCaseExtensionKt.invokeRX(createRequesterTicketUseCase, param).n();
    }

    @NonNull
    @Override
    public Completable disAssociateTicketFromChange(@NonNull String changeId, @NonNull AssociateTicketToChangeType associateTicketToChangeType, @NonNull String ticketId) {
        return ticketApi.disAssociateTicketFromChange(changeId, ticketId, associateTicketToChangeType.getTypeStr())
                .l(obj -> {
                    GenericActionResult genericActionResult = obj;

                    if (genericActionResult.isSuccess()) {
                        return Completable.e();
                    }

                    return Completable.l(new TicketActionFailedError());
                });
    }

    @NonNull
    @Override
    public Single getAllDueByOptions() {
        // The five options are built in a fixed order, TODAY, TOMORROW, THIS_WEEK, NEXT_WEEK,
        // CUSTOM, each computed in the user's preferred time zone read from the user details
        // inside this lambda.
        return Single.m(() -> {
            ZoneId preferredTimezone = userInteractor.getUserDetail().getUserTimeZone();
            List<TicketDueByOption> list = new ArrayList<>();

            list.add(TicketDueByOption.getDueByFor(TicketDueByOption.Type.TODAY, preferredTimezone));
            list.add(TicketDueByOption.getDueByFor(TicketDueByOption.Type.TOMORROW, preferredTimezone));
            list.add(TicketDueByOption.getDueByFor(TicketDueByOption.Type.THIS_WEEK, preferredTimezone));
            list.add(TicketDueByOption.getDueByFor(TicketDueByOption.Type.NEXT_WEEK, preferredTimezone));
            list.add(TicketDueByOption.getDueByFor(TicketDueByOption.Type.CUSTOM, preferredTimezone));

            return list;
        });
    }

    @NonNull
    @Override
    public Single getArchivedAssociatedTicketsForChange(@NonNull String changeId) {
        return ticketApi.getArchivedAssociatedTicketsForChange(changeId);
    }

    @NonNull
    @Override
    public Single getAssociatedTicketsForChange(@NonNull String changeId) {
        return ticketApi.getAssociatedTicketsForChange(changeId);
    }

    @NonNull
    @Override
    public Single getCannedResponseContent(@NonNull String responseId, @NonNull String responseContentSubUrl) {
        return ticketApi.getCannedResponseContent(responseId, responseContentSubUrl);
    }

    @NonNull
    @Override
    public Single getCannedResponses(@NonNull String workspaceId) {
        return ticketApi.getCannedResponses(workspaceId)
                .z()
                .k(responseHolders -> responseHolders)
                .H(CannedResponseHolder::getResponse).P();
    }

    @NonNull
    @Override
    public Portal getDefaultPortalForTheUser() {
        // Any user who is not an agent falls through to the requester portal.
        if (getCurrentUser().isAgent()) {
            return Portal.AGENT_PORTAL;
        }

        return Portal.REQUESTER_PORTAL;
    }

    @NonNull
    @Override
    public Single getOcsActionStatus(String requestItemId, String actionInstanceId) {
        return ticketApi.getOcsActionStatus(requestItemId, actionInstanceId);
    }

    @NonNull
    @Override
    public Single getOcsDetail(String ticketId) {
        // The current user's id goes with the ticket id, so the OCS detail is fetched for the
        // signed-in user.
        return ticketApi.getOcsDetail(ticketId, userInteractor.getUserId());
    }

    @NonNull
    @Override
    public Single getOcsGroups(String ticketId) {
        return ticketApi.getOcsGroups(ticketId);
    }

    @NonNull
    @Override
    public Single getOcsNotifications(String ticketId) {
        return ticketApi.getOcsNotifications(ticketId);
    }

    @Nullable
    @Override
    public List<String> getRecentlyUsedCannedResponses() {
        return ticketStore.getRecentlyUsedCannedResponses();
    }

    @NonNull
    @Override
    public Single getRequesterAgentForGroup(@Nullable Long groupId, @Nullable Long departmentId) {
        // Both ids may be null and are passed to the use case param unchanged.
        return UseCaseExtensionKt.
            invokeRX(getRequesterAgentsForGroupUseCase, new GetRequesterAgentsForGroupUseCase.Param(groupId, departmentId))
            .p(list -> list);
    }

    @NonNull
    @Override
    public Single getTicketBusinessRules(@NonNull ServiceCatalogRequestParams.BusinessRulesRequest businessRulesRequest, @NonNull ServiceCatalogRequestParams.Options options, @Nullable String workspaceId) {
        // The agent flag here comes from the kind of business rules asked for, not from the
        // current user's role, so a requester session can still request agent rules and the
        // matching workspace id.
        boolean isAgent = businessRulesRequest == ServiceCatalogRequestParams.BusinessRulesRequest.AGENT;
        String workspaceIdToCallBackendAPIs = userInteractor.getWorkspaceIdToCallBackendAPIs(workspaceId, isAgent, Module.TICKETS);
        return ticketApi.getTicketBusinessRules(businessRulesRequest, options, workspaceIdToCallBackendAPIs);
    }

    @NonNull
    @Override
    public Single getTicketCreateForm(@Nullable String templateId, @Nullable String workspaceId) {
        Single ticketCreateFormSingle;

        // With no template, the form is fetched for a workspace id resolved from the given id and
        // the current user's role; with a template, the workspace id is not used.
        if (templateId == null) {
            String workspaceIdToCallBackendAPIs = userInteractor.getWorkspaceIdToCallBackendAPIs(workspaceId, getCurrentUser().isAgent(), Module.TICKETS);
            ticketCreateFormSingle = getTicketCreateFormResponse(workspaceIdToCallBackendAPIs);
        } else {
            // The template is recorded as recently used before the form is fetched, so it is
            // recorded even if the fetch then fails.
            formTemplateInteractor.saveFormTemplateToRecentlyUsed(ModuleType.TICKETS, templateId);
            ticketCreateFormSingle = getTicketCreateFormByApplyingTheGivenTemplateResponse(templateId);
        }

        return ticketCreateFormSingle.p(responseObj -> {
            TicketCreateFormResponse ticketCreateFormResponse = (TicketCreateFormResponse) responseObj;
            // A LinkedHashMap keyed by field name keeps the server's field order; if two fields
            // share a name, the later property replaces the earlier value but keeps the first
            // one's position.
            Map<String, TicketFieldProperty> formFieldMap = new LinkedHashMap<>();

            for (TicketFieldHolder holder : ticketCreateFormResponse.getTicketProperties()) {
                TicketFieldProperty property = holder.getTicketField();

                // Holders without a ticket field are skipped, so the map can hold fewer entries
                // than the reply has holders.
                if (property != null) {
                    formFieldMap.put(property.getFieldName(), property);
                }
            }

            return new TicketCreateFormDomainModel(formFieldMap, ticketCreateFormResponse.getTicketAttachments());
        });
    }

    @NonNull
    @Override
    public String getTicketCreateHybridWebUrl() {
        // Built from the user's display domain plus a fixed path to the new-ticket page.
        return "https://" + userInteractor.getCurrentUserDisplayDomain() + "/support/tickets/new";
    }

    @Override
    public Boolean getTicketExpandCollapseState() {
        return ticketStore.getTicketExpandCollapseState();
    }

    @NonNull
    @Override
    public Single getTicketSummary() {
        return ticketApi.getTicketSummary();
    }

    @NonNull
    @Override
    public String getTicketUrlForSharing(@NonNull String ticketId) {
        // Uses the display domain from the user interactor, while getUrlForTheTicketId builds the
        // same path from the current user's own domain, so the two can differ when those domains
        // differ.
        return String.format("https://" + userInteractor.getCurrentUserDisplayDomain() + "/helpdesk/tickets/%s", ticketId);
    }

    @NonNull
    @Override
    public Single getTicketsForAssociatingItToChange(@NonNull String changeId, @NonNull AssociateTicketToChangeType associateTicketToChangeType) {
        // For TICKET_INITIATING_THIS_CHANGE the literal "changes" is sent instead of the enum's
        // type string; every other type sends its own type string.
        String typeToSend = associateTicketToChangeType == AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE ? "changes" : associateTicketToChangeType.getTypeStr();

        return ticketApi.getTicketsForAssociatingItToChange(changeId, typeToSend)
                .p(associatedTicketResponse -> {
                    AssociatedTicketListResponse response = (AssociatedTicketListResponse) associatedTicketResponse;

                    // The same association type chooses the list: initiating tickets come from
                    // getIncidents, and any other type reads getIncidentsCaused.
                    if (associateTicketToChangeType == AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE) {
                        return response.getIncidents();
                    }

                    return response.getIncidentsCaused();
                })
                .z()
                .y(ticketResponse -> ticketResponse)
                .H(TicketResponse::getHelpdeskTicket).P();
    }

    @NonNull
    @Override
    public Single getUnassignedTickets() {
        // Agent ticket list for the unassigned view, newest created first, limited to page 1 with
        // 30 tickets; later pages are never requested here.
        return ticketApi
            .getTicketListForAgent(ID_UNASSIGNED_TOPVIEW, TicketSortOrderBy.DATE_CREATED, TicketSortOrderType.DESCENDING, DEF_PAGE_NUM, DEF_PAGE_SIZE)
            .p(responseObj -> {
                TicketListResponse ticketListResponse = (TicketListResponse) responseObj;
                return ticketListResponse.getTickets();
            })
            .z()
            .k(ticketResponse -> ticketResponse)
            .H(TicketResponse::getHelpdeskTicket).P();
    }

    @NonNull
    @Override
    public String getUrlForTheTicketId(@NonNull String ticketId) {
        return String.format("https://" + getCurrentUser().getDomain() + "/helpdesk/tickets/%s", ticketId);
    }

    @NonNull
    @Override
    public Completable unwatch(@NonNull String ticketId) {
        // Unwatches for the signed-in user's id; the overload below takes any user id, and both
        // check the result with TicketDomainUtil.validateGenericActionResult.
        return ticketApi.unWatchTicket(ticketId, userInteractor.getUserId())
                .l(TicketDomainUtil::validateGenericActionResult);
    }

    @NonNull
    @Override
    public Completable unwatch(@NonNull String ticketId, @NonNull String userId) {
        return ticketApi.unWatchTicket(ticketId, userId)
                .l(TicketDomainUtil::validateGenericActionResult);
    }

    @Override
    public boolean isTicketDetailCoachMarkScreenShown() {
        return appStore.isTicketDetailCoachMarkScreenShown();
    }

    @Override
    public Boolean isTicketExpandCollapseIconVisible() {
        return ticketStore.getTicketExpandCollapseIconVisibility();
    }

    @NonNull
    @Override
    public Single performOcsAction(String ticketId, String changeInstanceId) {
        return ticketApi.performOcsAction(ticketId, changeInstanceId);
    }

    @Override
    public void saveCannedResponseToRecentlyUsed(@NonNull String cannedResponseId) {
        // The store's list is changed in place and written back. A null list starts fresh with
        // just this id; an existing id moves to the front, so [a,b,c] saving c gives [c,a,b] with
        // no growth.
        List<String> cannedResponseIds = ticketStore.getRecentlyUsedCannedResponses();
        if (cannedResponseIds == null) {
            cannedResponseIds = new ArrayList<>();
            cannedResponseIds.add(cannedResponseId);
        } else if (cannedResponseIds.contains(cannedResponseId)) {
            // remove with a String argument removes the element equal to the id, not an index, so
            // only the first copy is dropped before it is put at the front.
            cannedResponseIds.remove(cannedResponseId);
            cannedResponseIds.add(0, cannedResponseId);
        } else {
            // A new id goes to the front; with [a,b,c,d,e] saving f gives [f,a,b,c,d,e], then the
            // loop removes index 5 to leave [f,a,b,c,d].
            cannedResponseIds.add(0, cannedResponseId);
            // Keep only the five most recently used entries
            if (cannedResponseIds.size() > 5) {
                // Removing from the last index down to 5 keeps the earlier indices stable while
                // the list shrinks.
                for (int i = cannedResponseIds.size() - 1; i >= 5; i--) {
                    cannedResponseIds.remove(i);
                }
            }
        }
        // The whole list is always written back, including the null case's new one-entry list.
        ticketStore.setRecentlyUsedCannedResponses(cannedResponseIds);
    }

    @Override
    public Completable saveTicketExpandCollapseState(@NonNull boolean expandAll) {
        // The store write runs inside the lambda given to Completable.m rather than directly in
        // this method body.
        return Completable.m(() -> ticketStore.saveTicketExpandCollapseState(expandAll));
    }

    @NonNull
    @Override
    public Single searchTickets(@NonNull String query, boolean isAgent, @NonNull int searchMode) {
        // The query, role flag and search mode go to the API unchanged, and each result is reduced
        // through TicketResponse::getHelpdeskTicket.
        return ticketApi.searchTicketsForAgents(query, isAgent, searchMode)
                .z()
                .k(ticketResponse -> ticketResponse)
                .H(TicketResponse::getHelpdeskTicket).P();
    }

    @NonNull
    @Override
    public Single searchTicketsForAssociatingItToChange(@NonNull String changeId, @NonNull AssociateTicketToChangeType associateTicketToChangeType, @NonNull String query) {
        String associationType1;
        String associationType2;

        // Both association type strings are always sent, with the requested type first and the
        // other second; for example, INCIDENT_CAUSED_BY_THIS_CHANGE sends its own string and then
        // TICKET_INITIATING_THIS_CHANGE's.
        if (associateTicketToChangeType == AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE) {
            associationType1 = associateTicketToChangeType.getTypeStr();
            associationType2 = AssociateTicketToChangeType.INCIDENT_CAUSED_BY_THIS_CHANGE.getTypeStr();
        } else {
            associationType1 = AssociateTicketToChangeType.INCIDENT_CAUSED_BY_THIS_CHANGE.getTypeStr();
            associationType2 = AssociateTicketToChangeType.TICKET_INITIATING_THIS_CHANGE.getTypeStr();
        }

        return ticketApi.searchTicketsForAssociatingItToChange(changeId, query, associationType1, associationType2)
                .z()
                .y(r -> r.getResults())
                .H(TicketResponse::getHelpdeskTicket)
                .P();
    }

    @Override
    public void setTicketDetailCoachMarkScreenShown() {
        // Only ever stores true; no method here sets the flag back to false.
        appStore.setTicketDetailCoachMarkScreenShown(Boolean.TRUE);
    }

    @NonNull
    @Override
    public Completable updateDueByDate(@Nullable TicketDueByOption.Type dueByOption, @NonNull String ticketId, @NonNull ZonedDateTime dueByDate) {
        // The due-by type may be null, for example when only a date is set; the API result is
        // checked with the same validateGenericActionResult as unwatch.
        return ticketApi.updateDueByDate(dueByOption, ticketId, dueByDate)
                .l(TicketDomainUtil::validateGenericActionResult);
    }
}
