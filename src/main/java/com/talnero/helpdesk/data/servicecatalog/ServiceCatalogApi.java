/*
 * Calls the service catalog endpoints for the current account: evaluating business-rule conditions
 * for a requester, fetching an item's business rules, submitting an item request with attachments,
 * and searching catalog items. Each public method gets its URL from ServiceCatalogDataUtil and
 * returns the result of w_2.m. Inside that lambda, headers are built from getDomain() and
 * getAuthToken() and httpClient sends the request. Item requests and searches go through the
 * private helpers requestItem and searchItems. Their public agent variants only choose the URL.
 */
package com.talnero.helpdesk.data.servicecatalog;

import Bl.w_2;

import catalog.ServiceCatalogRequestParams;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.servicecatalog.model.RequestedForRequesterFieldBody;
import com.talnero.helpdesk.data.servicecatalog.util.ServiceCatalogDataUtil;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.servicecatalog.model.ServiceCatalogRequestItemResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import httpclient.HttpClient;

import talnero.libraries.common.business.domain.model.servicecatalog.ServiceCatalogRequestItemDomainModel;
import talnero.libraries.ticket.lib.data.model.servicecatalog.ServiceCatalogItem;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import httpentity.RequestEntity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class ServiceCatalogApi extends BaseAuthenticatedApi {
    private static final String TAG = "com.talnero.helpdesk.data.servicecatalog.ServiceCatalogApi";

    private HttpClient httpClient;
    /**
     * Used only when formEntityForRequestItem builds the entity for an item request.
     */
    private Context context;

    /**
     * Serializes the requester and requested-for body for getEvaluateBrConditionForUser.
     */
    private Gson gson;

    public ServiceCatalogApi(@NonNull UserRepository userRepository,
                             @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                             @NonNull Context context,
                             @NonNull HttpClient httpClient,
                             @NonNull Gson gson) {
        super(userRepository, userNotAvailableErrorHandler);
        this.context = context;
        this.httpClient = httpClient;
        this.gson = gson;
    }

    /**
     * Wraps the three values in RequestedForRequesterFieldBody and serializes it with the injected
     * Gson, passing the class explicitly as the type.
     */
    private String getRequesterRequestedForFieldBody(String requesterId, List<String> requestedForId, String requesterDetails) {
        RequestedForRequesterFieldBody requestedForRequesterFieldBody = new RequestedForRequesterFieldBody(requesterId, requestedForId, requesterDetails);
        String json = gson.toJson(requestedForRequesterFieldBody, RequestedForRequesterFieldBody.class);
        return json;
    }

    /**
     * The requester id, the requested-for ids and the details go into both the URL and the JSON
     * body. The response is returned as JsonObject rather than mapped to a model.
     */
    @NonNull
    public w_2 getEvaluateBrConditionForUser(String requesterId, List<String> requestedForId, String requesterDetails) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String reqUrl = ServiceCatalogDataUtil.getRequestedForUserDetailsUrl(getDomain(), requesterId, requestedForId, requesterDetails);
            String body = getRequesterRequestedForFieldBody(requesterId, requestedForId, requesterDetails);

            return httpClient.post(TAG, headers, reqUrl, body, "application/json; charset=utf-8", false, JsonObject.class);
        });
    }

    @NonNull
    public w_2 getServiceCatalogBusinessRules(String itemId, @NonNull ServiceCatalogRequestParams.BusinessRulesRequest request) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String reqUrl = ServiceCatalogDataUtil.getServiceCatalogBusinessRulesUrl(getDomain(), itemId, request);

            return httpClient.get(TAG, headers, reqUrl, true, BusinessRulesResponseHolder.class);
        });
    }

    @NonNull
    private w_2 requestItem(@NonNull String url, @NonNull ServiceCatalogRequestItemDomainModel requestItemModel, @Nullable List<Attachment> attachments) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            RequestEntity body = ServiceCatalogDataUtil.formEntityForRequestItem(context, requestItemModel, attachments);

            return httpClient.postEntity(TAG, headers, url, body, body.getContentType().getValue(), false, ServiceCatalogRequestItemResponse.class);
        });
    }

    @NonNull
    public w_2 requestItemForAgent(@NonNull ServiceCatalogRequestItemDomainModel requestItemModel, @Nullable List<Attachment> attachments) {
        return requestItem(ServiceCatalogDataUtil.getRequestItemUrlForAgent(getDomain(), requestItemModel.getPrimaryItemDisplayId()), requestItemModel, attachments);
    }

    private w_2 searchItems(@NonNull String reqUrl) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // The anonymous TypeToken subclass keeps the generic element type, which a plain
            // List.class would lose to erasure, so the reply is parsed into ServiceCatalogItem
            // objects.
            Type itemListType = new TypeToken<List<ServiceCatalogItem>>() {
            }.getType();

            return httpClient.get(TAG, headers, reqUrl, false, itemListType);
        });
    }

    /**
     * The query and itemId are passed unchanged to the URL builder.
     */
    public w_2 searchItemsForAgent(String query, int itemId) {
        return searchItems(ServiceCatalogDataUtil.getSearchItemsUrlForAgent(getDomain(), query, itemId));
    }

}
