/*
 * Wraps a set of authenticated HTTP calls for helpdesk data: deactivated agents, tag, requester,
 * department, CC-user and lookup-choice searches, saving and updating filter views, and resolving
 * attachment URLs. Every public method has the same shape: inside a lambda passed to w_2.m, it
 * builds the common headers from the base class's domain and auth token. It then gets the URL
 * (and, for the two writes, a form-encoded body) from FSCommonDataUtil, sends it through the
 * shared HttpClient, and casts the parsed reply to the expected model. Eight methods unwrap one
 * field of that reply, while the filter-view and attachment calls return the whole model. All
 * fields are final, so nothing here changes between calls.
 */
package com.talnero.helpdesk.data.common;

import Bl.w_2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.model.CommonResultsResponse;
import com.talnero.helpdesk.data.common.model.LookupChoicesResponse;
import com.talnero.helpdesk.data.common.model.SaveNewFilterResponse;
import com.talnero.helpdesk.data.common.model.SearchCcUserResponse;
import com.talnero.helpdesk.data.common.model.SearchRequesterResponse;
import com.talnero.helpdesk.data.common.model.SearchTagResponse;
import com.talnero.helpdesk.data.common.model.v2.AgentsListResponse;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.common.util.FSCommonDataUtil;
import com.talnero.helpdesk.domain.common.model.AttachmentUrl;
import com.talnero.helpdesk.domain.common.model.FilterViewItemDomainModel;
import com.google.gson.Gson;

import legacyhttp.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.List;
import java.util.Map;

import filtersave.FilterType;

/**
 * Holds no per-request data, so one instance can serve all of these calls; each method reads the
 * domain and token again rather than caching them.
 */
public class FSCommonApi extends BaseAuthenticatedApi {
    /**
     * Passed as the first argument of every HttpClient call in this class.
     */
    private static final String TAG = "CommonApi";

    private final HttpClient httpClient;
    private final Context context;
    /**
     * Used only by the two filter-view methods, which hand it to the helpers that build their
     * request bodies.
     */
    private final Gson gson;

    public FSCommonApi(
        @NonNull UserRepository userRepository,
        @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
        @NonNull Context context,
        @NonNull HttpClient httpClient,
        @NonNull Gson gson
    ) {
        // The base class receives the user repository and error handler; getDomain and
        // getAuthToken, used by every method below, come from it.
        super(userRepository, userNotAvailableErrorHandler);
        this.context = context;
        this.httpClient = httpClient;
        this.gson = gson;
    }

    @NonNull
    public w_2 getDeactivatedAgentsList(final int perPage) {
        // Headers, URL and request all sit inside the lambda, so the domain and token are read
        // when the lambda runs, not when this method is called.
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // perPage goes into the URL unchanged; this method does no range check on it.
            final String url = FSCommonDataUtil.getDeactivatedAgentsListV2Url(getDomain(), perPage);
            // The cast relies on the client returning an instance of the class given as the last
            // argument; a mismatch would throw ClassCastException inside the lambda.
            AgentsListResponse deactivatedAgentList = (AgentsListResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                AgentsListResponse.class
            );

            // Only the agents field is returned; the rest of the reply is dropped.
            return deactivatedAgentList.getAgents();
        });
    }

    @NonNull
    public w_2 searchTags(final String tagQuery, @Nullable final String filter) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // filter may be null and is forwarded as is; the URL helper decides what a null filter
            // means.
            final String url = FSCommonDataUtil.getSearchTagsUrl(getDomain(), tagQuery, filter);

            final SearchTagResponse tagList = (SearchTagResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                SearchTagResponse.class
            );

            return tagList.getResults();
        });
    }

    public w_2 getLookupChoices(
        @NonNull final String fieldLabel,
        @NonNull final String id,
        final long valueId,
        @NonNull final String query,
        @Nullable final Map<String, String> filterParams
    ) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // All five inputs, including the nullable filterParams map, go to the URL helper; none
            // are validated here.
            final String url = FSCommonDataUtil.getLookupChoicesUrl(
                getDomain(),
                fieldLabel,
                id,
                valueId,
                query,
                filterParams
            );

            final LookupChoicesResponse lookupChoicesResponse = (LookupChoicesResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                LookupChoicesResponse.class
            );

            // Callers get only the results field, not the wrapper.
            return lookupChoicesResponse.getResults();
        });
    }

    @NonNull
    public w_2 searchRequesters(final String query) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // Differs from searchRequestersForSupportPortal only in the URL helper used; both
            // parse the same SearchRequesterResponse.
            final String url = FSCommonDataUtil.getSearchRequestersUrl(getDomain(), query);

            final SearchRequesterResponse requestersList = (SearchRequesterResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                SearchRequesterResponse.class
            );

            return requestersList.getResults();
        });
    }

    @NonNull
    public w_2 searchRequestersForSupportPortal(final String query) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            final String url = FSCommonDataUtil.getSearchRequestersForSupportPortalUrl(getDomain(), query);

            final SearchRequesterResponse requestersList = (SearchRequesterResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                SearchRequesterResponse.class
            );

            return requestersList.getResults();
        });
    }

    @NonNull
    public w_2 searchDepartmentsForAgent(@NonNull final String query) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            final String url = FSCommonDataUtil.getSearchDepartmentsForAgentUrl(getDomain(), query);

            // Departments come back in the generic CommonResultsResponse rather than a
            // department-specific model.
            final CommonResultsResponse requestersList = (CommonResultsResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                CommonResultsResponse.class
            );

            return requestersList.getResults();
        });
    }

    @NonNull
    public w_2 searchDepartmentsForRequester(@NonNull final String query,
                                             @Nullable final String portalId,
                                             @Nullable final String requesterId) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // portalId and requesterId are nullable and passed through, so the URL helper must
            // handle either being absent.
            final String url = FSCommonDataUtil.getSearchDepartmentsForRequesterUrl(
                getDomain(),
                query,
                portalId,
                requesterId);

            final CommonResultsResponse requestersList = (CommonResultsResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                CommonResultsResponse.class
            );

            return requestersList.getResults();
        });
    }

    @NonNull
    public w_2 searchCcUserForSupportPortal(String query) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            final String url = FSCommonDataUtil.getsearchCcUserForSupportPortalUrl(getDomain(), query);

            final SearchCcUserResponse ccList = (SearchCcUserResponse) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                SearchCcUserResponse.class
            );

            // Unlike the other searches, this one unwraps the CC email field instead of results.
            return ccList.getCcEmails();
        });
    }

    @NonNull
    public w_2 saveNewFilterView(@NonNull final String visibility,
                                 @NonNull final List<FilterViewItemDomainModel> items,
                                 @NonNull final FilterType filterType,
                                 @NonNull final String action,
                                 @NonNull final String route,
                                 @NonNull final String pageId,
                                 @Nullable final String name) {

        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            final String url = FSCommonDataUtil.getSaveNewFilterViewUrl(getDomain());
            // The body is built from every argument plus Gson; name is the only nullable one, and
            // the helper decides whether it is sent.
            final String param = FSCommonDataUtil.getSaveNewFilterViewParam(
                visibility,
                items,
                filterType,
                action,
                route,
                pageId,
                this.gson,
                name
            );

            // Sent as POST with a form-urlencoded content type, so the body string must already be
            // URL-encoded by the helper.
            final SaveNewFilterResponse response = (SaveNewFilterResponse) this.httpClient.post(
                TAG,
                headers,
                url,
                param,
                "application/x-www-form-urlencoded; charset=UTF-8",
                false,
                SaveNewFilterResponse.class
            );

            // The whole response is returned so callers can read whatever the server sent back
            // about the saved view.
            return response;
        });
    }

    @NonNull
    public w_2 updateFilterView(@NonNull final String viewId,
                                @NonNull final String name,
                                @NonNull final List<FilterViewItemDomainModel> items,
                                @NonNull final String visibility) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            final String url = FSCommonDataUtil.getUpdateFilterViewUrl(getDomain());
            final String param = FSCommonDataUtil.getUpdateFilterViewParam(
                viewId,
                name,
                items,
                visibility,
                this.gson
            );

            // Same body format and response model as the save call, but sent as PUT to the update
            // URL with the view id inside the body.
            final SaveNewFilterResponse response = (SaveNewFilterResponse) this.httpClient.put(
                TAG,
                headers,
                url,
                param,
                "application/x-www-form-urlencoded; charset=UTF-8",
                false,
                SaveNewFilterResponse.class
            );

            return response;
        });
    }

    public w_2 getAttachmentUrl(@NonNull final String attachmentUrl) {
        return w_2.m(() -> {
            final Map<String, String> headers = DataUtil.getCommonApiHeaders(
                getDomain(),
                getAuthToken()
            );

            // The given attachment reference is combined with the domain to build the request URL;
            // the server's reply is returned as an AttachmentUrl model.
            final String url = FSCommonDataUtil.getAttachmentUrl(getDomain(), attachmentUrl);

            final AttachmentUrl attachmentUrlModel = (AttachmentUrl) this.httpClient.get(
                TAG,
                headers,
                url,
                false,
                AttachmentUrl.class
            );

            return attachmentUrlModel;
        });
    }
}
