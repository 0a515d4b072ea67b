/*
 * Builds and sends the ticket-related HTTP requests of a help desk client: closing, creating,
 * updating and listing tickets, notes, canned responses, change associations, watchers, due dates
 * and the OCS workflow calls. Each public method either builds its request inside a lambda handed
 * to w_2.m, or computes a URL and hands it to a private helper that does so. Inside every lambda a
 * header map is made, a URL and any body is built through TicketDataUtil, and one call on the
 * shared HttpClient returns a value parsed into the given response type. All requests pass TAG as
 * the first HttpClient argument.
 */
package com.talnero.helpdesk.data.ticket;

import Bl.w_2;

import com.google.gson.reflect.TypeToken;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.model.FilterViewItemsResponse;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.ticket.model.CannedResponseHolder;
import com.talnero.helpdesk.data.ticket.model.OcsDetailEmptyResponseError;
import com.talnero.helpdesk.data.ticket.model.TicketCreateFormResponse;
import com.talnero.helpdesk.data.ticket.model.TicketNoteHolder;
import com.talnero.helpdesk.data.ticket.util.TicketDataUtil;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;
import com.talnero.helpdesk.domain.ticket.model.AssociatedTicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.SearchAssociatedTicketsResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketCloseResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketCreateResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketDetailResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;
import com.talnero.helpdesk.domain.ticket.model.TicketListResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketResponse;
import com.talnero.helpdesk.domain.ticket.model.TicketSummary;
import com.talnero.helpdesk.domain.ticket.model.TicketUpdateResult;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionResult;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsActionStatus;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsDetailsResponse;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsGroupResponse;
import com.talnero.helpdesk.domain.ticket.model.v2.OcsNotificationsResponse;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;
import com.google.gson.Gson;

import httpclient.HttpClient;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;
import talnero.libraries.ticket.lib.data.model.support.form.TicketFieldHolder;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import httpentity.RequestEntity;

import servicecatalog.ServiceCatalogRequestParams;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from the final fields set in the constructor, so one instance can serve many
 * calls; authentication values come from the base class on each call rather than being cached
 * here.
 */
public class TicketApi extends BaseAuthenticatedApi {
  /**
   * Passed as the first argument of every HttpClient call made in this class.
   */
  private static final String TAG = "Ticket";
  /**
   * Role code that searchTicketsForAgents passes to searchItems as its userRole argument.
   */
  private static final int AGENT = 22;
  @SuppressWarnings("unused")
  private static final int REQUESTER = 32;

  /**
   * Shared client that performs every GET, POST, PUT, DELETE and multipart request in this class.
   */
  private final HttpClient httpClient;
  /**
   * Used only by getTicketListCustomSearchForAgent, where it is handed to TicketDataUtil to build
   * the search parameter.
   */
  private final Gson gson;
  /**
   * Used only when building the multipart entity for ticket creation.
   */
  private final Context context;

  /**
   * The user repository and error handler go to BaseAuthenticatedApi, which supplies getDomain()
   * and getAuthToken(); the other three are kept for building and sending requests.
   */
  public TicketApi(
      @NonNull UserRepository userRepository,
      @NonNull UserNotAvailableErrorHandler errorHandler,
      @NonNull Context context,
      @NonNull Gson gson,
      @NonNull HttpClient httpClient) {
    super(userRepository, errorHandler);

    this.context = context;
    this.gson = gson;
    this.httpClient = httpClient;
  }

  /**
   * Shared by closeTicketForAgent and closeTicketForRequester, which differ only in the URL they
   * pass. The POST sends null for both body and content type, so the close is driven entirely by
   * the URL, and the reply is parsed as TicketCloseResponse.
   */
  @NonNull
  private w_2 closeTicket(@NonNull final String closeUrl) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());

          return httpClient.post(TAG, headers, closeUrl, null, null, false, TicketCloseResponse.class);
        });
  }

  /**
   * Builds a multipart POST from the form fields and attachments and parses the reply as
   * TicketCreateResponse. The entity is built inside the lambda, so it is rebuilt each time the
   * lambda runs.
   */
  private w_2 createTicket(
      @NonNull final String createTicketUrl,
      final List<FormFieldDomainModel> formFields,
      final List<Attachment> ticketAttachments) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          RequestEntity requestEntity =
              TicketDataUtil.formEntityForTicketCreate(context, formFields, ticketAttachments);

          // The content type is read from the same entity that encodes the body, so the declared
          // type, including any multipart boundary parameter, always matches the bytes sent.
          return httpClient.postMultipart(
              TAG,
              headers,
              createTicketUrl,
              requestEntity,
              requestEntity.getContentType().getValue(),
              false,
              TicketCreateResponse.class);
        });
  }

  /**
   * Maps a due-by option to the string sent to the server. For example, TOMORROW gives "tomorrow"
   * and NEXT_WEEK gives "nextweek".
   */
  @NonNull
  private String getStringForDueByType(@Nullable TicketDueByOption.Type type) {
    // Default for a null type and for any enum value not named in the switch, so the method never
    // returns null.
    String dueByTypeString = "specific";
    if (type != null) {
      switch (type) {
        case TODAY:
          dueByTypeString = "today";
          break;
        case THIS_WEEK:
          dueByTypeString = "thisweek";
          break;
        case TOMORROW:
          dueByTypeString = "tomorrow";
          break;
        case NEXT_WEEK:
          dueByTypeString = "nextweek";
          break;
      }
    }
    return dueByTypeString;
  }

  /**
   * Common GET for both the agent and requester note lists. The generic TypeToken keeps the
   * element type so the reply parses into a List of TicketNoteHolder and not into raw maps.
   */
  @NonNull
  private w_2 getTicketAdditionalNotes(@NonNull final String ticketAdditionalNotesUrl) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());

          return httpClient.get(
              TAG,
              headers,
              ticketAdditionalNotesUrl,
              false,
              new TypeToken<List<TicketNoteHolder>>() {}.getType());
        });
  }

  /**
   * Common GET for ticket detail, reached from getPublicTicketDetail; the reply is parsed as
   * TicketDetailResponse.
   */
  @NonNull
  private w_2 getTicketDetail(@NonNull final String ticketDetailUrl) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());

          return httpClient.get(
              TAG, headers, ticketDetailUrl, false, TicketDetailResponse.class);
        });
  }

  /**
   * Searches tickets by building the agent search URL from the search string, the alternate-phone
   * flag and the limit, then parsing the reply as a List of TicketResponse.
   */
  private w_2 searchItems(
      @NonNull final String searchString,
      final boolean searchInAlternatePhone,
      @NonNull final int limit,
      final int userRole) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          // The URL is built inside the lambda, so the domain used is the one current when the
          // lambda runs.
          String searchUrl =
              TicketDataUtil.getSearchTicketsForAgentsUrl(
                  getDomain(), searchString, searchInAlternatePhone, limit);

          return httpClient.get(
              TAG, headers, searchUrl, false, new TypeToken<List<TicketResponse>>() {}.getType());
        });
  }

  /**
   * Sends the edited form fields as a form-urlencoded PUT to the given URL and parses the reply as
   * TicketUpdateResult.
   */
  private w_2 updateTicket(
      @NonNull final String updateTicketUrl, final List<FormFieldDomainModel> formFields) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          // The form fields are turned into one encoded string, which must match the
          // form-urlencoded content type declared on the request below.
          String editTicketParam = TicketDataUtil.getEditTicketParam(formFields);

          return httpClient.put(
              TAG,
              headers,
              updateTicketUrl,
              editTicketParam,
              "application/x-www-form-urlencoded; charset=UTF-8",
              false,
              TicketUpdateResult.class);
        });
  }

  /**
   * Links several tickets to one change through a JSON PUT. The change id goes in the URL, while
   * the ticket ids and agent id go in the body.
   */
  @NonNull
  public w_2<GenericActionResult> associateTicketsToChange(
      @NonNull final String changeId,
      @NonNull final List<String> ticketIds,
      @NonNull final String agentId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String associateTicketsToChangeUrl =
              TicketDataUtil.getAssociateTicketsToChangeUrl(getDomain(), changeId);
          String associateTicketsToChangeParam =
              TicketDataUtil.getAssociateTicketsToChangeParam(ticketIds, agentId);

          return httpClient.put(
              TAG,
              headers,
              associateTicketsToChangeUrl,
              associateTicketsToChangeParam,
              "application/json; charset=utf-8",
              false,
              GenericActionResult.class);
        });
  }

  /**
   * The close URL is computed with getDomain() when this method is called, while the headers
   * inside closeTicket read the domain and token only when its lambda runs.
   */
  @NonNull
  public w_2 closeTicketForAgent(@NonNull final String ticketId) {
    String closeTicketUrl = TicketDataUtil.getCloseTicketUrlForAgent(getDomain(), ticketId);

    return closeTicket(closeTicketUrl);
  }

  /**
   * Same as the agent variant, but the URL comes from the requester URL builder.
   */
  @NonNull
  public w_2 closeTicketForRequester(@NonNull final String ticketId) {
    String closeTicketUrl = TicketDataUtil.getCloseTicketUrlForRequester(getDomain(), ticketId);

    return closeTicket(closeTicketUrl);
  }

  /**
   * The create URL is fixed for the current domain when this method is called; fields and
   * attachments pass through unchanged to createTicket.
   */
  public w_2<TicketCreateResponse> createTicketForAgent(
      List<FormFieldDomainModel> formFields, List<Attachment> attachments) {
    String createTicketUrl = TicketDataUtil.getCreateTicketUrlForAgent(getDomain());

    return createTicket(createTicketUrl, formFields, attachments);
  }

  /**
   * Counterpart of associateTicketsToChange for a single ticket: also a JSON PUT with the change
   * id in the URL and the ticket and agent ids in the body.
   */
  @NonNull
  public w_2<GenericActionResult> disAssociateTicketFromChange(
      @NonNull final String changeId,
      @NonNull final String ticketId,
      @NonNull final String agentId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String disAssociateTicketFromChangeUrl =
              TicketDataUtil.getDisAssociateTicketFromChangeUrl(getDomain(), changeId);
          String disAssociateTicketFromChangeParam =
              TicketDataUtil.getDisAssociateTicketFromChangeParam(ticketId, agentId);

          return httpClient.put(
              TAG,
              headers,
              disAssociateTicketFromChangeUrl,
              disAssociateTicketFromChangeParam,
              "application/json; charset=utf-8",
              false,
              GenericActionResult.class);
        });
  }

  /**
   * Same request shape as getAssociatedTicketsForChange and the same response type, but the URL
   * comes from the archived-tickets URL builder.
   */
  @NonNull
  public w_2 getArchivedAssociatedTicketsForChange(@NonNull final String changeId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String getArchivedAssociatedTicketsUrl =
              TicketDataUtil.getArchivedAssociatedTicketsForChangeUrl(getDomain(), changeId);

          return httpClient.get(
              TAG,
              headers,
              getArchivedAssociatedTicketsUrl,
              false,
              AssociatedTicketListResponse.class);
        });
  }

  /**
   * GET of the tickets linked to a change, parsed as AssociatedTicketListResponse.
   */
  @NonNull
  public w_2 getAssociatedTicketsForChange(@NonNull final String changeId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String getAssociatedTicketsUrl =
              TicketDataUtil.getAssociatedTicketsForChangeUrl(getDomain(), changeId);

          return httpClient.get(
              TAG, headers, getAssociatedTicketsUrl, false, AssociatedTicketListResponse.class);
        });
  }

  /**
   * The reply is parsed as a plain String rather than a model type, so the caller receives the
   * content as returned.
   */
  @NonNull
  public w_2 getCannedResponseContent(
      @NonNull final String cannedResponseId,
      @NonNull final String cannedResponseFolderId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String cannedResponseContentPath =
              TicketDataUtil.getCannedResponseContentPath(
                  getDomain(), cannedResponseId, cannedResponseFolderId);

          return httpClient.get(TAG, headers, cannedResponseContentPath, false, String.class);
        });
  }

  /**
   * The local variable is named like the content path, but it holds the URL for the list of
   * responses in a folder; the reply parses into a List of CannedResponseHolder.
   */
  @NonNull
  public w_2<List<CannedResponseHolder>> getCannedResponses(@NonNull final String cannedResponseFolderId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String cannedResponseContentPath =
              TicketDataUtil.getCannedResponsesPath(getDomain(), cannedResponseFolderId);

          return httpClient.get(
              TAG,
              headers,
              cannedResponseContentPath,
              false,
              new TypeToken<List<CannedResponseHolder>>() {}.getType());
        });
  }

  /**
   * Unlike every other request here, the headers are not built from the common headers and auth
   * token. The map holds only an Authorization entry built from orgId; for example, an orgId of
   * "abc" gives "Bearer abc".
   */
  @NonNull
  public w_2 getOcsActionStatus(final String ocsActionId, final String orgId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = new HashMap<>();
          headers.put("Authorization", String.format("Bearer %s", orgId));
          String ocsActionPath = TicketDataUtil.getOcsActionUrl(getDomain(), ocsActionId);

          return httpClient.get(TAG, headers, ocsActionPath, false, OcsActionStatus.class);
        });
  }

  /**
   * GET of OCS details for a workspace and workflow. A null parse result is turned into an error,
   * so callers never receive a null response from this method.
   */
  @NonNull
  public w_2 getOcsDetail(final String workspaceId, final String workflowId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ocsDetailPath =
              TicketDataUtil.getOcsDetailUrl(getDomain(), workspaceId, workflowId);

          // The cast is needed because the reply is stored in a typed local before being checked.
          OcsDetailsResponse response =
              (OcsDetailsResponse)
                  httpClient.get(TAG, headers, ocsDetailPath, false, OcsDetailsResponse.class);
          // Throws the shared OcsDetailEmptyResponseError instance instead of returning null.
          if (response == null) {
            throw OcsDetailEmptyResponseError.INSTANCE;
          }
          return response;
        });
  }

  /**
   * Uses a TypeToken for an ArrayList of OcsGroupResponse so the JSON array keeps its element
   * type.
   */
  @NonNull
  public w_2 getOcsGroups(final String ocsId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ocsGroupsPath = TicketDataUtil.getOcsGroupsUrl(getDomain(), ocsId);

          return httpClient.get(
              TAG,
              headers,
              ocsGroupsPath,
              false,
              new TypeToken<ArrayList<OcsGroupResponse>>() {}.getType());
        });
  }

  /**
   * GET of OCS notifications for an organization, using the standard headers, unlike
   * getOcsActionStatus.
   */
  @NonNull
  public w_2 getOcsNotifications(final String orgId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String notificationPath = TicketDataUtil.getOcsNotificationsUrl(getDomain(), orgId);

          return httpClient.get(
              TAG, headers, notificationPath, false, OcsNotificationsResponse.class);
        });
  }

  /**
   * Reuses getTicketDetail; only the URL builder is specific to the public view.
   */
  @NonNull
  public w_2 getPublicTicketDetail(@NonNull final String ticketId) {
    String publicTicketDetailUrl = TicketDataUtil.getPublicTicketDetailUrl(getDomain(), ticketId);

    return getTicketDetail(publicTicketDetailUrl);
  }

  /**
   * The filter string is passed into the URL builder, so filtering is done by the server.
   */
  @NonNull
  public w_2 getTicketAdditionalNotesForAgent(
      @NonNull final String ticketId,
      @NonNull final String ticketAdditionalNoteFilter) {
    String ticketNotesUrl =
        TicketDataUtil.getTicketNotesUrlForAgent(getDomain(), ticketId, ticketAdditionalNoteFilter);

    return getTicketAdditionalNotes(ticketNotesUrl);
  }

  /**
   * Same as the agent variant, except for the requester URL builder.
   */
  @NonNull
  public w_2 getTicketAdditionalNotesForRequester(
      @NonNull final String ticketId,
      @NonNull final String ticketAdditionalNoteFilter) {
    String ticketNotesUrl =
        TicketDataUtil.getTicketNotesUrlForRequester(
            getDomain(), ticketId, ticketAdditionalNoteFilter);

    return getTicketAdditionalNotes(ticketNotesUrl);
  }

  /**
   * Builds one GET URL from both request objects and the optional form type, and parses the reply
   * as BusinessRulesResponseHolder.
   */
  @NonNull
  public w_2 getTicketBusinessRules(
      @NonNull final ServiceCatalogRequestParams.BusinessRulesRequest businessRulesRequest,
      @NonNull final ServiceCatalogRequestParams.ConditionsRequest conditionsRequest,
      @Nullable final String formType) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          final String path =
              TicketDataUtil.getTicketBusinessRulesUrl(
                  getDomain(), businessRulesRequest, conditionsRequest, formType);

          // The only HttpClient call in this class that passes true as its fourth argument; every
          // other call passes false.
          return httpClient.get(
              TAG, headers, path, true, BusinessRulesResponseHolder.class);
        });
  }

  /**
   * Fetches the create-form fields for the given organization type as a List of TicketFieldHolder.
   */
  public w_2 getTicketCreateForm(String orgType) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String requestUrl = TicketDataUtil.getTicketCreateFormUrl(getDomain(), orgType);

          return httpClient.get(
              TAG,
              headers,
              requestUrl,
              false,
              new TypeToken<List<TicketFieldHolder>>() {}.getType());
        });
  }

  /**
   * Returns the create form with the given template applied, as a single TicketCreateFormResponse
   * rather than a list of fields.
   */
  @NonNull
  public w_2 getTicketCreateFormByApplyingGivenTemplate(@NonNull String templateId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String requestUrl =
              TicketDataUtil.getTicketCreateFormByApplyingGivenTemplateUrl(getDomain(), templateId);

          return httpClient.get(
              TAG, headers, requestUrl, false, TicketCreateFormResponse.class);
        });
  }

  /**
   * The search keyword may be null; it is passed unchanged to the URL builder.
   */
  @NonNull
  public w_2 getTicketFilterViewItemsForAgent(
      @NonNull final String ticketFilterId,
      @Nullable final String searchKeyword) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ticketFilterViewItemsPath =
              TicketDataUtil.getTicketFilterViewItemsUrl(getDomain(), ticketFilterId, searchKeyword);

          return httpClient.get(
              TAG, headers, ticketFilterViewItemsPath, false, FilterViewItemsResponse.class);
        });
  }

  /**
   * Unlike getTicketListForAgent, this sends its criteria as a form-urlencoded POST body rather
   * than in the URL, so the filter view items can go along with the query, sort and page.
   */
  @NonNull
  public w_2 getTicketListCustomSearchForAgent(
      @NonNull final String query,
      final List<FilterViewItemDomainModel> ticketFilterViewItemHolders,
      @NonNull final TicketSortOrderBy ticketSortOrderBy,
      @NonNull final TicketSortOrderType ticketSortOrderType,
      final int page) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ticketListCustomSearchUrlForAgent =
              TicketDataUtil.getTicketListCustomSearchUrlForAgent(getDomain());
          // The parameter builder receives the shared Gson instance along with the filter items,
          // sort settings and page.
          String ticketListCustomSearchParam =
              TicketDataUtil.getTicketListCustomSearchParam(
                  query,
                  ticketFilterViewItemHolders,
                  ticketSortOrderBy,
                  ticketSortOrderType,
                  page,
                  gson);

          return httpClient.post(
              TAG,
              headers,
              ticketListCustomSearchUrlForAgent,
              ticketListCustomSearchParam,
              "application/x-www-form-urlencoded; charset=UTF-8",
              false,
              TicketListResponse.class);
        });
  }

  /**
   * Plain list fetch in which the query, sort, selected query id and page are all encoded into the
   * GET URL.
   */
  @NonNull
  public w_2<TicketListResponse> getTicketListForAgent(
      @NonNull final String query,
      @NonNull final TicketSortOrderBy ticketSortOrderBy,
      @NonNull final TicketSortOrderType ticketSortOrderType,
      final int selectedQueryId,
      final int page) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ticketListUrlForAgent =
              TicketDataUtil.getTicketListUrlForAgent(
                  getDomain(),
                  query,
                  ticketSortOrderBy,
                  ticketSortOrderType,
                  selectedQueryId,
                  page);

          return httpClient.get(
              TAG, headers, ticketListUrlForAgent, false, TicketListResponse.class);
        });
  }

  /**
   * Takes no arguments; the URL depends only on the current domain, and the reply parses into
   * TicketSummary.
   */
  @NonNull
  public w_2 getTicketSummary() {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ticketSummaryUrl = TicketDataUtil.getTicketSummaryUrl(getDomain());

          return httpClient.get(TAG, headers, ticketSummaryUrl, false, TicketSummary.class);
        });
  }

  /**
   * Lists tickets that can be linked to a change, narrowed by the filter string in the URL.
   */
  @NonNull
  public w_2<AssociatedTicketListResponse> getTicketsForAssociatingItToChange(
      @NonNull final String changeId,
      @NonNull final String filter) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ticketsForAssociatingItToChangeUrl =
              TicketDataUtil.getTicketsForAssociatingItToChangeUrl(getDomain(), changeId, filter);

          return httpClient.get(
              TAG,
              headers,
              ticketsForAssociatingItToChangeUrl,
              false,
              AssociatedTicketListResponse.class);
        });
  }

  /**
   * Sends the action string as a JSON PUT to the same URL that getOcsActionStatus reads, but with
   * the standard headers rather than an orgId bearer value.
   */
  @NonNull
  public w_2 performOcsAction(final String ocsActionId, final String actionString) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String ocsActionPath = TicketDataUtil.getOcsActionUrl(getDomain(), ocsActionId);
          String ocsActionParam = TicketDataUtil.getOcsActionBody(actionString);

          return httpClient.put(
              TAG,
              headers,
              ocsActionPath,
              ocsActionParam,
              "application/json; charset=utf-8",
              false,
              OcsActionResult.class);
        });
  }

  /**
   * Entry point for agent search, which delegates to searchItems with the AGENT role code.
   */
  @NonNull
  public w_2<List<TicketResponse>> searchTicketsForAgents(
      @NonNull final String query,
      final boolean searchInAlternatePhone,
      @NonNull final int limit) {
    return searchItems(query, searchInAlternatePhone, limit, AGENT);
  }

  /**
   * The limit arrives here as a String, unlike the int limit of searchTicketsForAgents, and is
   * passed unchanged to the URL builder.
   */
  @NonNull
  public w_2<SearchAssociatedTicketsResponse> searchTicketsForAssociatingItToChange(
      @NonNull final String changeId,
      @NonNull final String searchString,
      @NonNull final String limit,
      @NonNull final String filter) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String searchTicketsForAssociatingItToChangeUrl =
              TicketDataUtil.getSearchTicketsForAssociatingItToChangeUrl(
                  getDomain(), changeId, searchString, limit, filter);

          return httpClient.get(
              TAG,
              headers,
              searchTicketsForAssociatingItToChangeUrl,
              false,
              SearchAssociatedTicketsResponse.class);
        });
  }

  /**
   * Removes a user as watcher of a ticket; both ids are carried in the URL.
   */
  @NonNull
  public w_2 unWatchTicket(
      @NonNull final String ticketId,
      @NonNull final String userId) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String unWatchTicketUrl = TicketDataUtil.getUnWatchTicketUrl(getDomain(), ticketId, userId);

          // DELETE with null body and content type, so the request carries no payload.
          return httpClient.delete(
              TAG,
              headers,
              unWatchTicketUrl,
              null,
              null,
              false,
              GenericActionResult.class);
        });
  }

  /**
   * The due-by type is first mapped by getStringForDueByType, so a null type is sent as "specific"
   * together with the given date.
   */
  @NonNull
  public w_2 updateDueByDate(
      @Nullable final TicketDueByOption.Type dueByType,
      @NonNull final String ticketId,
      @NonNull final ZonedDateTime dueByDate) {
    return w_2.m(
        () -> {
          Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
          String updateDueByUrl = TicketDataUtil.updateDueByDateUrl(getDomain(), ticketId);
          // Both the mapped type string and the date go into a form-urlencoded body, matching the
          // content type passed to the PUT below.
          String updateDueByParam =
              TicketDataUtil.updateDueByDateBody(getStringForDueByType(dueByType), dueByDate);

          return httpClient.put(
              TAG,
              headers,
              updateDueByUrl,
              updateDueByParam,
              "application/x-www-form-urlencoded; charset=UTF-8",
              false,
              GenericActionResult.class);
        });
  }

  /**
   * The update URL is built with the current domain when this method is called, then the request
   * itself goes through updateTicket.
   */
  public w_2 updateTicketForAgent(
      final String ticketId, final List<FormFieldDomainModel> formFields) {
    String updateTicketUrl = TicketDataUtil.getUpdateTicketUrlForAgent(getDomain(), ticketId);

    return updateTicket(updateTicketUrl, formFields);
  }
}
