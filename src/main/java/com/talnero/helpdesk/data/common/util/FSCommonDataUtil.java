/*
 * Builds the HTTPS addresses and URL-encoded form bodies of the helpdesk's shared endpoints, each
 * from a bare domain through base, with every string argument but the domain passed through enc.
 * The form-body builders fill a LinkedHashMap and hand it to form, which skips null values and
 * joins the rest in insertion order. It also builds the WorkManager requests that run
 * DWUpdateWorker once or periodically.
 */
package com.talnero.helpdesk.data.common.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import filtersave.FilterType;

import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;

import com.talnero.helpdesk.ui.user.dashboard.service.DWUpdateWorker;

import java.util.concurrent.TimeUnit;

/** Addresses and form bodies of the helpdesk's shared endpoints (search, lookups, list views). */
public final class FSCommonDataUtil {
    /**
     * Private so the class is never instantiated; it has only static helpers.
     */
    private FSCommonDataUtil() {
    }

    /**
     * The domain is put in as given, with no scheme or encoding, so it must be a bare host such as
     * "support.example.com".
     */
    private static String base(String domain) {
        return "https://" + domain;
    }

    /**
     * Null becomes an empty string, so an optional value written through enc appears as "name="
     * rather than "name=null"; URLEncoder turns a space into "+", so "a b" becomes "a+b".
     */
    private static String enc(@Nullable String value) {
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * Joins the entries in the map's iteration order as encoded key=value pairs separated by '&';
     * for {name=null, visibility=all} the result is "visibility=all".
     */
    private static String form(Map<String, String> values) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            // A null value drops the whole pair here, whereas enc alone would send it with an
            // empty value.
            if (e.getValue() == null) {
                continue;
            }
            // The separator goes only before the second and later written pairs, so a skipped
            // first entry leaves no leading '&'.
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        return body.toString();
    }

    /**
     * perPage is appended as a plain number with no range check.
     */
    public static String getDeactivatedAgentsListV2Url(String domain, int perPage) {
        return base(domain) + "/api/v2/agents?state=deactivated&per_page=" + perPage;
    }

    /**
     * The filter parameter is left out entirely when null, not sent empty.
     */
    public static String getSearchTagsUrl(String domain, String tagQuery, @Nullable String filter) {
        return base(domain) + "/api/_/tags/autocomplete?q=" + enc(tagQuery) + (filter == null ? "" : "&filter=" + enc(filter));
    }

    public static String getLookupChoicesUrl(String domain, String fieldLabel, String id, long valueId, String query,
                                             @Nullable Map<String, String> filterParams) {
        // valueId is a long and goes in unencoded; the string parts pass through enc, so a query
        // of "a&b" becomes "a%26b" and cannot add parameters.
        StringBuilder url = new StringBuilder(base(domain)).append("/api/_/lookup_choices/").append(enc(fieldLabel))
                .append("?id=").append(enc(id)).append("&value_id=").append(valueId).append("&query=").append(enc(query));
        if (filterParams != null) {
            // Extra parameters follow in the map's iteration order; there is no null check, so a
            // null value is sent as an empty value through enc.
            for (Map.Entry<String, String> e : filterParams.entrySet()) {
                url.append('&').append(enc(e.getKey())).append('=').append(enc(e.getValue()));
            }
        }
        return url.toString();
    }

    public static String getSearchRequestersUrl(String domain, String query) {
        return base(domain) + "/api/_/search/requesters?term=" + enc(query);
    }

    /**
     * The same term search as getSearchRequestersUrl, but under /support rather than /api/_/.
     */
    public static String getSearchRequestersForSupportPortalUrl(String domain, String query) {
        return base(domain) + "/support/search/requesters?term=" + enc(query);
    }

    public static String getSearchDepartmentsForAgentUrl(String domain, String query) {
        return base(domain) + "/api/_/search/departments?term=" + enc(query);
    }

    public static String getSearchDepartmentsForRequesterUrl(String domain, String query, @Nullable String portalId,
                                                             @Nullable String requesterId) {
        // Each optional id is left out when null.
        return base(domain) + "/support/search/departments?term=" + enc(query)
                + (portalId == null ? "" : "&portal_id=" + enc(portalId))
                + (requesterId == null ? "" : "&requester_id=" + enc(requesterId));
    }

    public static String getsearchCcUserForSupportPortalUrl(String domain, String query) {
        return base(domain) + "/support/search/cc_users?term=" + enc(query);
    }

    public static String getSaveNewFilterViewUrl(String domain) {
        return base(domain) + "/mobile/filter_views";
    }

    /**
     * Save and update share one path; the bodies differ, the update's carrying the view's id (see
     * getUpdateFilterViewParam).
     */
    public static String getUpdateFilterViewUrl(String domain) {
        return base(domain) + "/mobile/filter_views";
    }

    /**
     * The attachment's own URL or path is encoded as a single query value, so its slashes and '?'
     * cannot break this address.
     */
    public static String getAttachmentUrl(String domain, String attachmentUrl) {
        return base(domain) + "/api/_/attachments/url?path=" + enc(attachmentUrl);
    }

    /** A new view: its conditions as JSON, who sees it, and the list (route, page) it was made on. */
    public static String getSaveNewFilterViewParam(String visibility, List<FilterViewItemDomainModel> items,
                                                   FilterType filterType, String action, String route, String pageId,
                                                   Gson gson, @Nullable String name) {
        // Insertion order fixes the field order of the body; a null name is dropped by form, so
        // the view is sent without a name field.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("name", name);
        values.put("visibility", visibility);
        values.put("filter_type", filterType.getValue());
        values.put("action", action);
        values.put("route", route);
        values.put("page_id", pageId);
        // The conditions are serialized with the given Gson into one JSON string, which form then
        // URL-encodes as the data value.
        values.put("data", gson.toJson(items));
        return form(values);
    }

    public static String getUpdateFilterViewParam(String viewId, String name, List<FilterViewItemDomainModel> items,
                                                  String visibility, Gson gson) {
        Map<String, String> values = new LinkedHashMap<>();
        // The id names which view to change, since the path alone does not.
        values.put("id", viewId);
        values.put("name", name);
        values.put("visibility", visibility);
        values.put("data", gson.toJson(items));
        return form(values);
    }

    /** The dashboard widget's update work, once now. */
    public static OneTimeWorkRequest getOneTimeDWWorkRequest() {
        // Each call builds a new request with no constraints or input data set here.
        return new OneTimeWorkRequest.Builder(DWUpdateWorker.class).build();
    }

    /** The dashboard widget's update work, every half hour. */
    public static PeriodicWorkRequest getPeriodicDWWorkRequest() {
        // Thirty minutes is above WorkManager's fifteen-minute minimum interval for periodic work.
        return new PeriodicWorkRequest.Builder(DWUpdateWorker.class, 30, TimeUnit.MINUTES).build();
    }
}
