/*
 * Declares the ticket operations the app calls: creating and searching tickets, loading create
 * forms and business rules, linking tickets to changes, canned responses, due dates, watching, and
 * a few saved view preferences. Most calls return Single or Completable values, while the default
 * portal, the URLs, the recent canned responses and the saved view flags come back directly. Only
 * the two getTicketBusinessRules overloads have a body here; they translate their enum arguments
 * and route to the abstract variant.
 */
package com.talnero.helpdesk.domain.ticket.interactor;

import Bl.Completable;
import Bl.Single;

import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;
import com.talnero.helpdesk.domain.ticket.util.TicketDomainConstants.AssociateTicketToChangeType;

import servicecatalog.ServiceCatalogRequestParams;

import talnero.libraries.common.business.data.model.Portal;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;

import java.time.ZonedDateTime;
import java.util.List;

/** Tickets: creating, forms, searches, change links, canned responses and the list's settings. */
public interface TicketInteractor {
    Completable associateTicketsToChange(String changeId, AssociateTicketToChangeType associateTicketToChangeType, List<String> ticketIdList);
    Completable createTicket(List<FormFieldDomainModel> formField, List<Attachment> attachments);
    Completable disAssociateTicketFromChange(String changeId, AssociateTicketToChangeType associateTicketToChangeType, String ticketId);
    Single getAllDueByOptions();
    Single getArchivedAssociatedTicketsForChange(String changeId);
    Single getAssociatedTicketsForChange(String changeId);
    Single getCannedResponseContent(String responseId, String responseContentSubUrl);
    Single getCannedResponses(String workspaceId);
    Portal getDefaultPortalForTheUser();
    Single getOcsActionStatus(String requestItemId, String actionInstanceId);
    Single getOcsDetail(String ticketId);
    Single getOcsGroups(String ticketId);
    Single getOcsNotifications(String ticketId);
    List<String> getRecentlyUsedCannedResponses();
    Single getRequesterAgentForGroup(Long groupId, Long departmentId);
    /**
     * This is the one rules call that implementations supply. Both default overloads below end
     * here with a request type, options and the workspace id.
     */
    Single getTicketBusinessRules(ServiceCatalogRequestParams.BusinessRulesRequest businessRulesRequest, ServiceCatalogRequestParams.Options options, String workspaceId);

    /** The rules of the agent's or the requester's new or edit form, as the ticket page asks for them. */
    default Single getTicketBusinessRules(rules.ServiceCatalogRequestParams.AgentType agentType, rules.ServiceCatalogRequestParams.FormKind formKind, String workspaceId) {
        // Maps the agent type to a request type by constant name, so each AgentType name needs a
        // BusinessRulesRequest constant of the same name, or valueOf throws
        // IllegalArgumentException. FormKind.EDIT_FORM gives the option "edit" and any other kind
        // gives "new", with an empty second option.
        return getTicketBusinessRules(ServiceCatalogRequestParams.BusinessRulesRequest.valueOf(agentType.name()),
                new ServiceCatalogRequestParams.Options(formKind == rules.ServiceCatalogRequestParams.FormKind.EDIT_FORM ? "edit" : "new", ""), workspaceId);
    }

    /** The same, as the requester's ticket page asks for them. */
    default Single getTicketBusinessRules(formbuilder.ServiceCatalogRequestParams.UserType userType, formbuilder.ServiceCatalogRequestParams.FormMode formMode, String workspaceId) {
        // Converts by constant name twice, first from the formbuilder types to the rules types and
        // then to the request. For example, a FormMode named EDIT_FORM becomes FormKind.EDIT_FORM
        // and so the option "edit".
        return getTicketBusinessRules(rules.ServiceCatalogRequestParams.AgentType.valueOf(userType.name()),
                rules.ServiceCatalogRequestParams.FormKind.valueOf(formMode.name()), workspaceId);
    }
    Single getTicketCreateForm(String templateId, String workspaceId);
    String getTicketCreateHybridWebUrl();
    Boolean getTicketExpandCollapseState();
    Single getTicketSummary();
    String getTicketUrlForSharing(String ticketId);
    Single getTicketsForAssociatingItToChange(String changeId, AssociateTicketToChangeType associateTicketToChangeType);
    Single getUnassignedTickets();
    String getUrlForTheTicketId(String ticketId);
    Completable unwatch(String ticketId);
    Completable unwatch(String ticketId, String userId);
    boolean isTicketDetailCoachMarkScreenShown();
    Boolean isTicketExpandCollapseIconVisible();
    Single performOcsAction(String ticketId, String changeInstanceId);
    void saveCannedResponseToRecentlyUsed(String cannedResponseId);
    Completable saveTicketExpandCollapseState(boolean expandAll);
    Single searchTickets(String query, boolean isAgent, int searchMode);
    Single searchTicketsForAssociatingItToChange(String changeId, AssociateTicketToChangeType associateTicketToChangeType, String query);
    /**
     * Takes no argument, so the state it records cannot be cleared through this interface.
     */
    void setTicketDetailCoachMarkScreenShown();
    Completable updateDueByDate(TicketDueByOption.Type dueByOption, String ticketId, ZonedDateTime dueByDate);
}
