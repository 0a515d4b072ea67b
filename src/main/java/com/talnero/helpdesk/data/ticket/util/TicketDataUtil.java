/*
 * Builds the addresses and bodies of the mobile, support and /api/_/ ticket calls, including
 * change association, canned responses and on-call actions, as static functions of their
 * arguments. Ticket form bodies start from fieldPairs, which flattens the form fields into key and
 * value pairs. getEditTicketParam joins those pairs with form into one URL-encoded string, while
 * formEntityForTicketCreate puts them, with attachment ids or opened files, into a multipart
 * entity. Other bodies are form strings made by form or JSON text from Gson's JsonObject. Every
 * query value encoded here passes through enc, which turns null into an empty string.
 */
package com.talnero.helpdesk.data.ticket.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import httpentity.RequestEntity;
import multipart.MultipartMode;
import multipartbody.StreamPart;
import multipartbody.StringPart;
import servicecatalog.ServiceCatalogRequestParams;
import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderBy;
import talnero.libraries.ticket.lib.data.model.TicketSortOrderType;

/**
 * Addresses and bodies of the legacy ticket endpoints. A ticket's properties travel as
 * helpdesk_ticket[name] (custom ones under helpdesk_ticket[custom_field][name]); a multi-valued
 * property repeats its key with a trailing "[]".
 */
public final class TicketDataUtil {
    private static final Charset UTF_8 = StandardCharsets.UTF_8;

    private TicketDataUtil() {
    }

    private static String base(String domain) {
        return "https://" + domain;
    }

    /**
     * A null value becomes "", and URLEncoder writes a space as + and the brackets as %5B and %5D.
     */
    private static String enc(@Nullable String value) {
        return value == null ? "" : URLEncoder.encode(value, UTF_8);
    }

    /**
     * A custom field named "region" is keyed helpdesk_ticket[custom_field][region], and a built-in
     * field "subject" is keyed helpdesk_ticket[subject].
     */
    private static String fieldKey(FormFieldDomainModel field) {
        return field.isCustom()
                ? "helpdesk_ticket[custom_field][" + field.getName() + "]"
                : "helpdesk_ticket[" + field.getName() + "]";
    }

    /** The properties as form pairs: one pair per value of a multi-valued property. */
    private static List<String[]> fieldPairs(List<FormFieldDomainModel> formFields) {
        List<String[]> pairs = new ArrayList<>();
        // A null field list yields an empty list of pairs.
        if (formFields != null) {
            for (FormFieldDomainModel field : formFields) {
                // A non-null values list wins over value. Values ["a","b"] on a custom field
                // "tags" give two pairs keyed helpdesk_ticket[custom_field][tags][], and an empty
                // list gives no pair at all.
                if (field.getValues() != null) {
                    for (String value : field.getValues()) {
                        pairs.add(new String[] {fieldKey(field) + "[]", value});
                    }
                } else {
                    // A single-valued field whose value is null still sends its key, with an empty
                    // value.
                    pairs.add(new String[] {fieldKey(field), field.getValue() != null ? field.getValue() : ""});
                }
            }
        }
        return pairs;
    }

    private static String form(List<String[]> pairs) {
        StringBuilder body = new StringBuilder();
        for (String[] pair : pairs) {
            // Pairs are joined with &, and both key and value are encoded. Subject "Hi there"
            // becomes helpdesk_ticket%5Bsubject%5D=Hi+there, and an empty pair list gives "".
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(enc(pair[0])).append('=').append(enc(pair[1]));
        }
        return body.toString();
    }

    /** A new ticket as multipart form data: its properties, and the ids of attachments already uploaded. */
    public static RequestEntity formEntityForTicketCreate(Context context, List<FormFieldDomainModel> formFields,
                                                          @Nullable List<Attachment> attachments) {
        RequestEntity entity = new RequestEntity(MultipartMode.BROWSER_COMPATIBLE, null, UTF_8);
        // Each property becomes a text/plain part in UTF-8, keeping the order that fieldPairs
        // produced.
        for (String[] pair : fieldPairs(formFields)) {
            entity.addPart(pair[0], new StringPart(pair[1], "text/plain", UTF_8));
        }
        if (attachments != null) {
            List<java.io.InputStream> opened = new ArrayList<>();
            for (Attachment attachment : attachments) {
                // An attachment with an id was uploaded before and is sent by id. The file branch
                // is tried only when there is no id, and a null entry, or one with neither id nor
                // URL, is skipped.
                if (attachment != null && attachment.getId() != null) {
                    entity.addPart("helpdesk_ticket[attachment_ids][]", new StringPart(attachment.getId(), "text/plain", UTF_8));
                } else if (attachment != null && attachment.getAttachmentUrl() != null) {
                    // A file picked on the device travels with the form.
                    java.io.InputStream in;
                    // If one file can't be opened, the streams already opened for earlier
                    // attachments are closed before the exception leaves, so none stays open when
                    // the build fails.
                    try {
                        in = openAttachment(context, attachment);
                    } catch (RuntimeException e) {
                        closeAll(opened);
                        throw e;
                    }
                    // On success the opened streams stay open inside the returned entity; this
                    // method doesn't close them.
                    opened.add(in);
                    entity.addPart("helpdesk_ticket[attachments][][resource]", new StreamPart(in, attachment.getName()));
                }
            }
        }
        return entity;
    }

    /**
     * Close errors are ignored so that each stream in the list still gets its close attempt.
     */
    private static void closeAll(List<java.io.InputStream> streams) {
        for (java.io.InputStream stream : streams) {
            try {
                stream.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    private static java.io.InputStream openAttachment(Context context, Attachment attachment) {
        try {
            // The attachment URL is parsed as a Uri and opened through the ContentResolver, and a
            // null stream is treated as not found.
            java.io.InputStream in = context.getContentResolver().openInputStream(android.net.Uri.parse(attachment.getAttachmentUrl()));
            if (in == null) {
                throw new java.io.FileNotFoundException(attachment.getAttachmentUrl());
            }
            return in;
        } catch (java.io.FileNotFoundException e) {
            // The checked FileNotFoundException becomes an IllegalStateException naming the
            // attachment, which the RuntimeException handler in formEntityForTicketCreate catches.
            throw new IllegalStateException("The attachment " + attachment.getName() + " can no longer be read", e);
        }
    }

    public static String getEditTicketParam(List<FormFieldDomainModel> formFields) {
        // The edit body uses the same pairs as create, URL-encoded into one string instead of
        // multipart, and it carries no attachments.
        return form(fieldPairs(formFields));
    }

    public static String getCreateTicketUrlForAgent(String domain) {
        return base(domain) + "/mobile/tickets";
    }

    public static String getUpdateTicketUrlForAgent(String domain, String ticketId) {
        return base(domain) + "/mobile/tickets/" + ticketId;
    }

    public static String getPublicTicketDetailUrl(String domain, String ticketId) {
        return base(domain) + "/mobile/tickets/" + ticketId + "/public";
    }

    public static String getCloseTicketUrlForAgent(String domain, String ticketId) {
        return base(domain) + "/mobile/tickets/" + ticketId + "/close";
    }

    /**
     * Agent calls use /mobile/, while the requester's close goes through /support/.
     */
    public static String getCloseTicketUrlForRequester(String domain, String ticketId) {
        return base(domain) + "/support/tickets/" + ticketId + "/close";
    }

    public static String getTicketNotesUrlForAgent(String domain, String ticketId, String filter) {
        return base(domain) + "/mobile/tickets/" + ticketId + "/notes?filter=" + enc(filter);
    }

    public static String getTicketNotesUrlForRequester(String domain, String ticketId, String filter) {
        return base(domain) + "/support/tickets/" + ticketId + "/notes?filter=" + enc(filter);
    }

    public static String getTicketSummaryUrl(String domain) {
        return base(domain) + "/mobile/tickets/summary";
    }

    public static String getUnWatchTicketUrl(String domain, String ticketId, String userId) {
        return base(domain) + "/mobile/tickets/" + ticketId + "/watchers/" + userId;
    }

    public static String updateDueByDateUrl(String domain, String ticketId) {
        return base(domain) + "/mobile/tickets/" + ticketId + "/due_by";
    }

    /** The due-by choice ("today", ..., "specific") and its moment in ISO form with its offset. */
    public static String updateDueByDateBody(String type, ZonedDateTime dueByDate) {
        // The body is form-encoded, so the offset's + and : reach the server as %2B and %3A. A
        // moment at offset +05:30 ends in %2B05%3A30, and a zero offset prints as Z.
        List<String[]> pairs = new ArrayList<>();
        pairs.add(new String[] {"type", type});
        pairs.add(new String[] {"due_by", dueByDate.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)});
        return form(pairs);
    }

    public static String getCannedResponsesPath(String domain, String cannedResponseFolderId) {
        return base(domain) + "/mobile/canned_responses/folders/" + cannedResponseFolderId;
    }

    public static String getCannedResponseContentPath(String domain, String cannedResponseId, String cannedResponseFolderId) {
        return base(domain) + "/mobile/canned_responses/folders/" + cannedResponseFolderId + "/responses/" + cannedResponseId;
    }

    public static String getSearchTicketsForAgentsUrl(String domain, String searchString, boolean searchInAlternatePhone, int limit) {
        // The boolean prints as true or false, and the limit as a decimal number.
        return base(domain) + "/mobile/tickets/search?term=" + enc(searchString)
                + "&search_alternate_phone=" + searchInAlternatePhone + "&limit=" + limit;
    }

    public static String getTicketListUrlForAgent(String domain, String query, TicketSortOrderBy orderBy,
                                                  TicketSortOrderType orderType, int selectedQueryId, int page) {
        // Only the query text is encoded here. orderBy and orderType contribute their getValue
        // text, and the query id and page contribute their numbers.
        return base(domain) + "/mobile/tickets?filter=" + enc(query) + "&query_id=" + selectedQueryId
                + "&order_by=" + orderBy.getValue() + "&order_type=" + orderType.getValue() + "&page=" + page;
    }

    public static String getTicketListCustomSearchUrlForAgent(String domain) {
        return base(domain) + "/mobile/tickets/custom_search";
    }

    /** The custom view: its conditions as JSON, the sort, the page and the view it started from. */
    public static String getTicketListCustomSearchParam(String query, List<FilterViewItemDomainModel> items,
                                                        TicketSortOrderBy orderBy, TicketSortOrderType orderType,
                                                        int page, Gson gson) {
        List<String[]> pairs = new ArrayList<>();
        pairs.add(new String[] {"filter", query});
        // A null item list is sent as [], so data always holds a JSON array; that JSON text is
        // then form-encoded like every other value.
        pairs.add(new String[] {"data", gson.toJson(items != null ? items : new ArrayList<>())});
        pairs.add(new String[] {"order_by", orderBy.getValue()});
        pairs.add(new String[] {"order_type", orderType.getValue()});
        pairs.add(new String[] {"page", String.valueOf(page)});
        return form(pairs);
    }

    public static String getTicketFilterViewItemsUrl(String domain, String ticketFilterId, @Nullable String searchKeyword) {
        // Without a keyword the term parameter is left out, but an empty keyword still sends term
        // with no value.
        return base(domain) + "/mobile/tickets/filter_options?filter=" + enc(ticketFilterId)
                + (searchKeyword == null ? "" : "&term=" + enc(searchKeyword));
    }

    public static String getTicketCreateFormUrl(String domain, String orgType) {
        // orgType is sent as the workspace_id parameter.
        return base(domain) + "/mobile/tickets/new_form?workspace_id=" + enc(orgType);
    }

    public static String getTicketCreateFormByApplyingGivenTemplateUrl(String domain, String templateId) {
        return base(domain) + "/mobile/tickets/new_form?template_id=" + enc(templateId);
    }

    public static String getTicketBusinessRulesUrl(String domain, ServiceCatalogRequestParams.BusinessRulesRequest request,
                                                   ServiceCatalogRequestParams.ConditionsRequest conditions,
                                                   @Nullable String workspaceId) {
        // Only REQUESTER maps to requester; any other value, including null, gives agent.
        String userType = request == ServiceCatalogRequestParams.BusinessRulesRequest.REQUESTER ? "requester" : "agent";
        // workspace_id is appended only when a workspace id is given.
        return base(domain) + "/api/_/ticket_business_rules?user_type=" + userType
                + "&form_type=" + enc(conditions.getFormType()) + "&ticket_type=" + enc(conditions.getTicketType())
                + (workspaceId == null ? "" : "&workspace_id=" + enc(workspaceId));
    }

    public static String getAssociatedTicketsForChangeUrl(String domain, String changeId) {
        return base(domain) + "/mobile/changes/" + changeId + "/associated_tickets";
    }

    public static String getArchivedAssociatedTicketsForChangeUrl(String domain, String changeId) {
        // This uses the same path as the associated tickets call, with archived=true added.
        return base(domain) + "/mobile/changes/" + changeId + "/associated_tickets?archived=true";
    }

    public static String getTicketsForAssociatingItToChangeUrl(String domain, String changeId, String filter) {
        return base(domain) + "/mobile/changes/" + changeId + "/tickets_to_associate?filter=" + enc(filter);
    }

    public static String getSearchTicketsForAssociatingItToChangeUrl(String domain, String changeId, String searchString,
                                                                     String limit, String filter) {
        // The limit arrives as a string and is encoded like the other query values.
        return base(domain) + "/mobile/changes/" + changeId + "/tickets_to_associate/search?term=" + enc(searchString)
                + "&limit=" + enc(limit) + "&filter=" + enc(filter);
    }

    public static String getAssociateTicketsToChangeUrl(String domain, String changeId) {
        return base(domain) + "/mobile/changes/" + changeId + "/associate_tickets";
    }

    public static String getDisAssociateTicketFromChangeUrl(String domain, String changeId) {
        return base(domain) + "/mobile/changes/" + changeId + "/dissociate_ticket";
    }

    public static String getAssociateTicketsToChangeParam(List<String> ticketIds, String agentId) {
        // Produces JSON text of the form {"ticket_ids":[...],"agent_id":...}; the ids keep their
        // order, and an empty list sends an empty array.
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        for (String id : ticketIds) {
            ids.add(id);
        }
        body.add("ticket_ids", ids);
        body.addProperty("agent_id", agentId);
        return body.toString();
    }

    public static String getDisAssociateTicketFromChangeParam(String ticketId, String agentId) {
        // This is the single-ticket counterpart, keyed ticket_id with a plain value instead of an
        // array.
        JsonObject body = new JsonObject();
        body.addProperty("ticket_id", ticketId);
        body.addProperty("agent_id", agentId);
        return body.toString();
    }

    public static String getOcsDetailUrl(String domain, String workspaceId, String workflowId) {
        return base(domain) + "/api/_/ocs/details?workspace_id=" + enc(workspaceId) + "&workflow_id=" + enc(workflowId);
    }

    public static String getOcsGroupsUrl(String domain, String ocsId) {
        // The on-call id passes through enc even though it sits in the path.
        return base(domain) + "/api/_/ocs/" + enc(ocsId) + "/groups";
    }

    public static String getOcsNotificationsUrl(String domain, String orgId) {
        return base(domain) + "/api/_/ocs/notifications?org_id=" + enc(orgId);
    }

    public static String getOcsActionUrl(String domain, String ocsActionId) {
        return base(domain) + "/api/_/ocs/actions/" + enc(ocsActionId);
    }

    public static String getOcsActionBody(String actionString) {
        // The action text is sent as the only key of a JSON object, named action.
        JsonObject body = new JsonObject();
        body.addProperty("action", actionString);
        return body.toString();
    }
}
