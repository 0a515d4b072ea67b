/*
 * Wraps the helpdesk's change endpoints: listing, search, detail, forms, create and update, bulk
 * delete, pickup and restore, close, plans, state flows, business rules, lifecycles and
 * maintenance or blackout windows. Every public method returns a w_2 or b_2 built from a lambda.
 * That lambda reads the inherited domain and auth token, gets common headers from DataUtil, builds
 * the URL and any body with ChangeDataUtil, and sends the request through the injected HttpClient,
 * which parses the reply into a model class. The injected context is read only where a request
 * entity with attachments or images is built.
 */
package com.talnero.helpdesk.data.change;

import Bl.b_2;
import Bl.w_2;

import formrules.ServiceCatalogRequestParams;

import com.google.gson.reflect.TypeToken;

import changedetail.ChangeFormItem;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.change.model.ChangeBlackoutWindowConflictResponse;
import com.talnero.helpdesk.data.change.model.ChangePropertiesResponse;
import com.talnero.helpdesk.data.change.model.ChangeStateFlowResponse;
import com.talnero.helpdesk.data.change.model.ChangeStateFlowResponseNew;
import com.talnero.helpdesk.data.change.model.ChangeStateFlowResponseOld;
import com.talnero.helpdesk.data.change.model.ChangeWindowHolder;
import com.talnero.helpdesk.data.change.model.v2.ChangeFormFieldsResponseHolder;
import com.talnero.helpdesk.data.change.util.ChangeDataUtil;
import com.talnero.helpdesk.data.common.model.v2.BusinessRulesResponseHolder;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.domain.change.model.ChangeListResponse;
import com.talnero.helpdesk.domain.change.model.ChangeMatchingLifeCycleResponse;
import com.talnero.helpdesk.domain.change.model.ChangeUpdateResult;
import com.talnero.helpdesk.domain.change.model.ItilChangeHolder;
import com.talnero.helpdesk.domain.change.model.PlanUpdateResponse;
import com.talnero.helpdesk.domain.change.model.ResultHolder;
import com.talnero.helpdesk.domain.change.model.StateFlow;
import com.talnero.helpdesk.domain.common.model.Attachment;
import com.talnero.helpdesk.domain.user.model.GenericActionResult;
import com.google.gson.Gson;

import legacyhttp.HttpClient;

import talnero.libraries.common.business.data.model.form.FormFieldDomainModel;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import multipartrequest.RequestEntity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeApi extends BaseAuthenticatedApi {
    /**
     * Passed as the first argument to every httpClient call in this class.
     */
    private static final String TAG = "ChangeApi";
    /**
     * Header name used only by getChangePropertiesV2, and only when a non-empty language is given.
     */
    private static final String ACCEPT_LANGUAGE = "Accept-Language";

    /**
     * Read only by createChange, the three-argument updateChange and updatePlan, which pass it to
     * ChangeDataUtil to build request entities; the plain GET, PUT and POST calls never use it.
     */
    private Context context;
    private HttpClient httpClient;

    /**
     * The user repository and error handler go to the superclass; getDomain and getAuthToken,
     * which every request below calls, are not defined here and come from that superclass chain.
     */
    public ChangeApi(@NonNull UserRepository userRepository,
                     @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                     @NonNull Context context,
                     @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);

        this.context = context;
        this.httpClient = httpClient;
    }

    @NonNull
    public w_2<ChangeListResponse> changeList(@NonNull final String url, final int page) {
        // Headers and URL are built inside the lambda, so they use whatever getDomain and
        // getAuthToken return when the lambda runs, not when changeList is called; every method
        // below follows the same pattern.
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // The caller's url and page number are combined with the domain by ChangeDataUtil; no
            // query string is built here.
            String uRL = ChangeDataUtil.getUrlForList(getDomain(), url, page);
            return httpClient.get(TAG, headers, uRL, false, ChangeListResponse.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> delete(@NonNull final List<String> changeIdList) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // All ids go into one URL, so the whole list is removed by a single DELETE that
            // carries no body and no content type.
            String uRL = ChangeDataUtil.getUrlForDelete(getDomain(), changeIdList);
            return httpClient.delete(TAG, headers, uRL, null, null, false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> pickup(@NonNull final List<String> changeIdList) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // pickup and restore send the same bodiless PUT and differ only in the URL
            // ChangeDataUtil builds from the id list.
            String uRL = ChangeDataUtil.getUrlForPickup(getDomain(), changeIdList);
            return httpClient.put(TAG, headers, uRL, null, null, false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> restore(@NonNull final List<String> changeIdList) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForRestore(getDomain(), changeIdList);
            return httpClient.put(TAG, headers, uRL, null, null, false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<ResultHolder> searchChange(@NonNull final String query, final int page) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForSearch(getDomain(), query, page);
            return httpClient.get(TAG, headers, uRL, false, ResultHolder.class);
        });
    }

    @NonNull
    public w_2<ItilChangeHolder> changeDetail(@NonNull final String changeId) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForDetail(getDomain(), changeId);
            return httpClient.get(TAG, headers, uRL, false, ItilChangeHolder.class);
        });
    }

    @NonNull
    public w_2<ChangePropertiesResponse> getChangeCreateForm(final String urlParam) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getChangeCreateFormUrl(getDomain(), urlParam);
            return httpClient.get(TAG, headers, uRL, false, ChangePropertiesResponse.class);
        });
    }

    @NonNull
    public w_2<ChangePropertiesResponse> getChangeCreateFormByApplyingGivenTemplate(@NonNull final String templateID) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getChangeCreateFormByApplyingGivenTemplateUrl(getDomain(), templateID);
            return httpClient.get(TAG, headers, uRL, false, ChangePropertiesResponse.class);
        });
    }

    /** The change templates the helpdesk offers, each with its workspace. */
    @NonNull
    public w_2<List<templatemodel.TemplateItemViewModel>> getChangeTemplates() {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // Unlike every other endpoint in this class, this URL is built inline with a fixed
            // https scheme instead of through ChangeDataUtil.
            String uRL = "https://" + getDomain() + "/api/_/change_templates";
            // The explicit type argument makes get return the private wrapper, so its templates
            // field can be read at once; the wrapper itself is discarded.
            return httpClient.<ChangeTemplatesResponse>get(TAG, headers, uRL, false, ChangeTemplatesResponse.class).templates;
        });
    }

    /**
     * Holder for the templates endpoint's JSON reply; only its templates list leaves this class.
     */
    private static final class ChangeTemplatesResponse {
        List<templatemodel.TemplateItemViewModel> templates;
    }

    @NonNull
    public w_2<ChangePropertiesResponse> getChangeEditForm(@NonNull final String changeId) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getChangeEditFormUrl(getDomain(), changeId);
            return httpClient.get(TAG, headers, uRL, false, ChangePropertiesResponse.class);
        });
    }

    @NonNull
    public w_2<ChangeFormFieldsResponseHolder> getChangePropertiesV2(@Nullable final String changeId, @Nullable final String language) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // An empty string is treated like null, so the header is added only when a real
            // language value is given.
            if (language != null && !language.isEmpty()) {
                headers.put(ACCEPT_LANGUAGE, language);
            }
            // changeId is nullable and goes to ChangeDataUtil unchanged.
            String uRL = ChangeDataUtil.getChangePropertiesV2Url(getDomain(), changeId);
            // This call and getChangeBusinessRules are the only ones here that pass true as the
            // boolean argument to httpClient.get.
            return httpClient.get(TAG, headers, uRL, true, ChangeFormFieldsResponseHolder.class);
        });
    }

    @NonNull
    public w_2<ChangeUpdateResult> createChange(@NonNull final List<FormFieldDomainModel> formFieldDomainModels,
                                                @Nullable final List<? extends ChangeFormItem> changeFormItems,
                                                @Nullable final List<Attachment> attachmentList) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getCreateChangeUrl(getDomain());
            // Form fields, optional form items and optional attachments are packed into a single
            // RequestEntity, with the context passed along to the builder.
            RequestEntity requestEntity = ChangeDataUtil.formEntityForCreateChange(context, formFieldDomainModels, changeFormItems, attachmentList);
            // The content type is read from the entity itself, so the header always matches
            // however formEntityForCreateChange encoded the body.
            return httpClient.sendEntity(TAG, headers, uRL, requestEntity, requestEntity.getContentType().getValue(), false, ChangeUpdateResult.class);
        });
    }

    @NonNull
    public w_2<ChangeUpdateResult> updateChange(@NonNull final String changeID,
                                                @NonNull final List<FormFieldDomainModel> formFieldDomainModels) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUpdateChangeUrl(getDomain(), changeID);
            String param = ChangeDataUtil.formUpdateChangeParam(formFieldDomainModels);
            // Fields are flattened into a URL-encoded string by formUpdateChangeParam and sent
            // with PUT.
            return httpClient.put(TAG, headers, uRL, param, "application/x-www-form-urlencoded; charset=UTF-8", false, ChangeUpdateResult.class);
        });
    }

    /** The edit with the files attached on the form: sent as multipart form data, as createChange sends them; with none, as above. */
    @NonNull
    public w_2<ChangeUpdateResult> updateChange(@NonNull final String changeID,
                                                @NonNull final List<FormFieldDomainModel> formFieldDomainModels,
                                                @Nullable final List<Attachment> attachmentList) {
        // This check runs when the method is called, not inside the lambda, so null or empty
        // attachments return the two-argument overload's result directly.
        if (attachmentList == null || attachmentList.isEmpty()) {
            return updateChange(changeID, formFieldDomainModels);
        }
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUpdateChangeUrl(getDomain(), changeID);
            // Reuses the create-change entity builder with null form items; the entity goes out
            // with putEntity rather than the sendEntity call createChange makes.
            RequestEntity requestEntity = ChangeDataUtil.formEntityForCreateChange(context, formFieldDomainModels, null, attachmentList);
            return httpClient.putEntity(TAG, headers, uRL, requestEntity, requestEntity.getContentType().getValue(), false, ChangeUpdateResult.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> close(@NonNull final String changeId) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForClose(getDomain(), changeId);
            // A POST with no body and no content type; the change id in the URL is the only thing
            // that identifies the target.
            return httpClient.post(TAG, headers, uRL, null, null, false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<List<ChangeWindowHolder>> getMatchingChangeMaintenanceWindows(@Nullable final String changeId, @Nullable final List<FormFieldDomainModel> formFieldDomainModels) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getChangeMatchingWindowsUrl(getDomain());
            // Same URL and parameter builder as checkChangeBlackoutWindowConflict; passing true
            // here and false there is the only difference in the request.
            String param = ChangeDataUtil.formChangeMatchingWindowsParam(changeId, formFieldDomainModels, true);
            // An anonymous TypeToken subclass keeps List<ChangeWindowHolder> at run time, which a
            // plain class literal cannot do because of erasure.
            Type type = new TypeToken<List<ChangeWindowHolder>>() {
            }.getType();
            return httpClient.post(TAG, headers, uRL, param, "application/json; charset=utf-8", false, type);

        });
    }

    @NonNull
    public b_2 mapMaintenanceWindowToChanges(@NonNull final List<String> windowIds, @NonNull final String changeId) {
        return b_2.n(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getChangeMaintenanceWindowMapUrl(getDomain());
            // Window ids and the change id go into one JSON body, so every listed window is mapped
            // in a single POST.
            String param = ChangeDataUtil.formMapMaintenanceWindowParam(windowIds, changeId);
            return httpClient.post(TAG, headers, uRL, param, "application/json; charset=utf-8", false, JSONObject.class);
        });
    }

    @NonNull
    public w_2<GenericActionResult> deletePlan(@NonNull final String changeId, @NonNull final String changeUpdateParam) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForDeletePlan(getDomain(), changeId);
            // changeUpdateParam is wrapped by getParamForDeletePlan and sent URL-encoded, unlike
            // the JSON bodies the window calls use.
            return httpClient.post(TAG, headers, uRL, ChangeDataUtil.getParamForDeletePlan(changeUpdateParam), "application/x-www-form-urlencoded; charset=UTF-8", false, GenericActionResult.class);
        });
    }

    @NonNull
    public w_2<PlanUpdateResponse> updatePlan(@NonNull final String changeId,
                                              @NonNull final String body,
                                              @NonNull final String formId,
                                              @Nullable final List<Attachment> formImages) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getUrlForUpdatePlan(getDomain(), changeId);
            // The plan body, form id and optional images become one entity, and the content type
            // is again read from that entity.
            RequestEntity requestEntity = ChangeDataUtil.formEntityForUpdatePlan(context, body, formId, formImages);
            return httpClient.sendEntity(TAG, headers, uRL, requestEntity, requestEntity.getContentType().getValue(), false, PlanUpdateResponse.class);
        });
    }

    @NonNull
    public w_2<ChangeStateFlowResponse> getStateFlowList(final String changeId) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            String uRL = ChangeDataUtil.getStateflowListUrl(getDomain(), changeId);
            try {
                // catch (Exception) covers network and HTTP failures as well as parse failures, so
                // any failure here, for example a timeout, sends a second GET read as
                // ChangeStateFlowResponseOld. An error from that second call is not caught and
                // leaves the lambda.
                return httpClient.get(TAG, headers, uRL, false, ChangeStateFlowResponseNew.class);
            } catch (Exception e) {
                // Falls back to the older response format when the newer one cannot be read
                return httpClient.get(TAG, headers, uRL, false, ChangeStateFlowResponseOld.class);
            }
        });
    }

    @NonNull
    public w_2<BusinessRulesResponseHolder> getChangeBusinessRules(@NonNull final ServiceCatalogRequestParams.EntityType entityType,
                                                                   @Nullable final String changeType) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // entityType and the nullable changeType are both handed to the URL builder; the
            // request has no body.
            String uRL = ChangeDataUtil.getChangeBusinessRulesUrl(getDomain(), entityType, changeType);
            return httpClient.get(TAG, headers, uRL, true, BusinessRulesResponseHolder.class);
        });
    }

    @NonNull
    public w_2<ChangeMatchingLifeCycleResponse> getChangeMatchingLifecycle(@NonNull final String lifcycleId,
                                                                           @Nullable final String changeId) {

        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // The change id goes into the URL, while the lifecycle id goes into the JSON body
            // built by getMatchingLifecycleParam.
            String uRL = ChangeDataUtil.getChangeMatchingLifecycleUrl(getDomain(), changeId);
            String param = ChangeDataUtil.getMatchingLifecycleParam(lifcycleId);

            Gson gson = new Gson();
            // Asking for String.class keeps the raw JSON, so it can be parsed twice: once by Gson
            // into the model and once by org.json below.
            String response = httpClient.post(TAG, headers, uRL, param, "application/json; charset=utf-8", false, String.class);

            ChangeMatchingLifeCycleResponse changeMatchingLifeCycleResponse = gson.fromJson(response, ChangeMatchingLifeCycleResponse.class);

            try {
                // This second parse takes state_flow.state_properties as a JSONObject and stores
                // it on the model's StateFlow.
                JSONObject responseObject = new JSONObject(response);
                JSONObject stateFlowObject = responseObject.getJSONObject("state_flow");
                JSONObject statePropertiesObject = null;
                if (stateFlowObject != null) {
                    statePropertiesObject = stateFlowObject.getJSONObject("state_properties");
                }
                StateFlow stateFlow = changeMatchingLifeCycleResponse.getStateFlow();
                stateFlow.setStateProperties(statePropertiesObject);
                changeMatchingLifeCycleResponse.setStateFlow(stateFlow);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return changeMatchingLifeCycleResponse;

        });
    }

    @NonNull
    public w_2<ChangeBlackoutWindowConflictResponse> checkChangeBlackoutWindowConflict(@Nullable final String changeId,
                                                                                       @Nullable final List<FormFieldDomainModel> formFieldDomainModels) {
        return w_2.m(() -> {
            Map<String, String> headers = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            // Shares its URL with getMatchingChangeMaintenanceWindows, but passes false to the
            // parameter builder and reads the reply as one conflict response instead of a list.
            String uRL = ChangeDataUtil.getChangeMatchingWindowsUrl(getDomain());
            String param = ChangeDataUtil.formChangeMatchingWindowsParam(changeId, formFieldDomainModels, false);
            return httpClient.post(TAG, headers, uRL, param, "application/json; charset=utf-8", false, ChangeBlackoutWindowConflictResponse.class);
        });
    }
}
