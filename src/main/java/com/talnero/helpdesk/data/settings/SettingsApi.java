/*
 * Calls two backends. The Iris notification service handles identity declaration, device
 * registration and notification preferences, using Iris JWT headers. The helpdesk domain handles
 * logout and support requests, using the common domain and auth headers. Public methods wrap
 * blocking httpClient calls in Completable or Single. Iris calls depend on state kept in the user
 * repository: irisSetUp initializes the SDK and stores the Iris id returned by /identify.
 * registerDevice builds its URL from that stored id and then stores the Android pipe id from the
 * response.
 */
package com.talnero.helpdesk.data.settings;

import Bl.Completable;
import Bl.Single;

import notifications.NotificationTypeHelper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import vendor.httpclient.HttpClientException;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.data.settings.util.SettingsDataUtil;
import com.talnero.helpdesk.domain.notifications.model.NotificationSettingViewModel;
import com.talnero.helpdesk.domain.settings.model.CreateSupportRequestResponse;
import com.talnero.helpdesk.domain.settings.model.IrisDeclareIdentityResponse;
import com.talnero.helpdesk.domain.settings.model.LogoutResponse;
import com.talnero.helpdesk.v2.data.user.extension.UserRepositoryExtensionKt;

import httpclient.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.List;
import java.util.Map;

import logging.Logger;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import iris.IrisUserSetup;
import iris.IrisSdk;

public class SettingsApi extends BaseAuthenticatedApi {
    private static final String TAG = SettingsApi.class.getName();

    private static final String PATH_IDENTIFY = "/identify";
    /**
     * Filled by String.format with the stored Iris id.
     */
    private static final String PATH_REGISTER_DEVICE = "/config/users/%s/pipes"; // {irisId}
    /**
     * The pipe-filtered path is used when reading preferences. The path without the pipe is the
     * target of preference updates.
     */
    private static final String PATH_GET_NOTIFICATION_PREFERENCE = "/config/users/preferences?pipe=android";
    private static final String PATH_GET_NOTIFICATION_PREFERENCE_WITHOUT_PIPE = "/config/users/preferences";

    private final Context context;
    private final HttpClient httpClient;

    public SettingsApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull Context context, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.context = context;
        this.httpClient = httpClient;
    }

    /**
     * Posts the account id and user id to /identify. An HTTP failure is printed and swallowed, the
     * response stays null and no Iris id is stored, so any previously stored id is left unchanged.
     */
    private void declareAndFetchIdentity() {
        IrisDeclareIdentityResponse declareIdentityResponse = null;
        final Map<String, String> defaultHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
        final String url = getUrlForDeclareAndFetchIdentity();
        final String jsonString = formDeclareIdentityParamsJson();

        Logger.logDebug(TAG, "Initiating declareIdentity API");

        try {
            declareIdentityResponse = (IrisDeclareIdentityResponse) httpClient.post(
                    TAG,
                    defaultHeaders,
                    url,
                    jsonString,
                    "application/json",
                    false,
                    IrisDeclareIdentityResponse.class
            );
        } catch (HttpClientException ex) {
            ex.printStackTrace();
        }
        Logger.logDebug(TAG, "declareIdentity response - " + declareIdentityResponse);

        if (declareIdentityResponse != null) {
            storeIrisId(declareIdentityResponse.getIrisId());
        }
    }

    /**
     * The token is registered through registerDevice. Its RuntimeException on HTTP failure escapes
     * this action.
     */
    public Completable updateFcmTokenInIris(final @NonNull String token) {
        return Completable.fromAction(() -> {
            registerDevice(token);
        });
    }

    /**
     * One setting name can map to several notification types. Each type gets its own POST, in list
     * order, and the responses are ignored. An exception on any post stops the loop, so the
     * remaining types stay unchanged.
     */
    public Completable updateNotificationSetting(@NonNull final String notificationName, final @NonNull boolean enabled) {
        return Completable.fromCallable(() -> {

            final Map<String, String> defaultHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
            final String url = getNotificationPreferenceUrlWithoutPipe();

            final List<String> stringList = NotificationTypeHelper.getNotificationTypes(notificationName);

            for (String item : stringList) {
                final String jsonString = formUpdateNotificationParamsJson(item, enabled);

                JSONObject irisPushAPIResponse = (JSONObject) httpClient.post(
                        TAG,
                        defaultHeaders,
                        url,
                        jsonString,
                        "application/json; charset=utf-8",
                        false,
                        JSONObject.class
                );
            }

            return Completable.complete();
        });
    }

    @NonNull
    public Single<LogoutResponse> logout(@NonNull final String deviceToken) {
        return Single.fromCallable(() -> {
            // Uses the domain and auth token of the repository's current user.
            final Map<String, String> defaultHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            final String GET_LOGOUT_API_URL = SettingsDataUtil.getLogoutUrl(getDomain(), deviceToken);
            final LogoutResponse logoutResponse = (LogoutResponse) httpClient.get(TAG, defaultHeaders, GET_LOGOUT_API_URL, false, LogoutResponse.class);

            return logoutResponse;
        });
    }
    @NonNull
    public Single<LogoutResponse> logout(@NonNull final String domain,@NonNull final String authToken,@NonNull final String deviceToken) {
        return Single.fromCallable(() -> {
            final Map<String, String> defaultHeaders = DataUtil.getCommonApiHeaders(domain, authToken);
            final String GET_LOGOUT_API_URL = SettingsDataUtil.getLogoutUrl(domain, deviceToken);
            final LogoutResponse logoutResponse = (LogoutResponse) httpClient.get(TAG, defaultHeaders, GET_LOGOUT_API_URL, false, LogoutResponse.class);

            return logoutResponse;
        });
    }

    public Single<CreateSupportRequestResponse> createSupportRequest(@NonNull final String email, @NonNull final String subjectEncoded, @NonNull final String descriptionEncoded) {
        return Single.fromCallable(() -> {
            final Map<String, String> defaultHeaders = DataUtil.getCommonApiHeaders(getDomain(), getAuthToken());
            final String url = SettingsDataUtil.getCreateSupportRequestUrl();
            final String postParams = String.format("helpdesk_ticket[email]=%s&helpdesk_ticket[subject]=%s&helpdesk_ticket[ticket_body_attributes[description_html]]=%s", Uri.encode(email), subjectEncoded, descriptionEncoded);

            final CreateSupportRequestResponse response = (CreateSupportRequestResponse) httpClient.post(TAG, defaultHeaders, url, postParams,
                    "application/x-www-form-urlencoded; charset=UTF-8",
                    false,
                    CreateSupportRequestResponse.class);

            return response;
        });
    }

    public Single<List<NotificationSettingViewModel>> getNotificationSettings() {
        return Single.fromCallable(() -> {
            final Map<String, String> defaultHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
            final String url = getNotificationPreferenceUrl();

            // The TypeToken carries the generic List type so httpClient can deserialize a list of
            // settings rather than a raw object.
            List<NotificationSettingViewModel> irisPushAPINotificationsResponseList = (List<NotificationSettingViewModel>) httpClient.get(
                    TAG,
                    defaultHeaders,
                    url,
                    false,
                    new TypeToken<List<NotificationSettingViewModel>>() {
                    }.getType()
            );

            return irisPushAPINotificationsResponseList;
        });
    }

    public Completable irisSetUp(final Boolean isAgent) {
        // The order matters: the SDK is initialized and the user configured before the identity
        // call. Any exception is only logged, so this action finishes normally even when setup
        // failed.
        return Completable.fromAction(() -> {
            try {
                IrisSdk.INSTANCE.initialize(context, getIrisUrl(), getIrisJwtToken());
                IrisUserSetup.configure(isAgent, getUserRepository());
                declareAndFetchIdentity();
            } catch (Exception ex) {
                Logger.logException(TAG, ex);
            }
        });
    }

    /**
     * If the post fails, the error is rethrown and no pipe id is stored.
     */
    private void registerDevice(String deviceToken) {
        String response = "";
        Map<String, String> defaultHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
        String url = getUrlForRegisterDevice();
        String jsonString = formRegisterDeviceParamsJson(deviceToken);

        try {
            // The response is read as a raw String because it is parsed by hand as a JSON array.
            response = (String) httpClient.post(TAG, defaultHeaders, url, jsonString, "application/json", false, String.class);
        } catch (HttpClientException httpClientException) {
            httpClientException.printStackTrace();
            throw new RuntimeException(httpClientException);
        }

        Logger.logDebug(TAG, "register device response -  " + response);

        parseResponseAndStorePipeId(response);
    }

    /**
     * Expects an array of pipe objects. Every element whose type equals "android", ignoring case,
     * has its id stored, so the last match wins. For
     * [{"type":"ios","id":"1"},{"type":"android","id":"2"}], "2" is stored and returned. Malformed
     * JSON or a non-object element is printed and ends parsing, and the id found so far (or "") is
     * returned.
     */
    private String parseResponseAndStorePipeId(String deviceResponse) {
        String pipeId = "";
        if (!TextUtils.isEmpty(deviceResponse)) {
            JSONArray responseArray;
            try {
                responseArray = new JSONArray(deviceResponse);
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject response = responseArray.getJSONObject(i);
                    if (response != null) {
                        String type = response.optString("type");
                        if (!TextUtils.isEmpty(type) && type.equalsIgnoreCase("android")) {
                            if (response != null) {
                                pipeId = response.optString("id");
                                storePipeId(pipeId);
                            }
                        }
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return pipeId;
    }

    private String formRegisterDeviceParamsJson(String deviceToken) {
        // Produces a one-element array:
        // [{"type":"android","data":token,"extra":{"description":...}}].
        JSONArray nodes = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "android");
            jsonObject.put("data", deviceToken);
            JSONObject extra = new JSONObject();
            extra.put("description", "This is an mobile device token");
            jsonObject.put("extra", extra);
            nodes.put(jsonObject);
        } catch (JSONException jsonException) {
            Logger.logException(TAG, jsonException);
        }

        return nodes.toString();
    }

    private String formUpdateNotificationParamsJson(String notificationName, boolean isEnabled) {
        // One body per notification type, with the pipe fixed to "android".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_id", getAccountID());
            jsonObject.put("user_id", getUserID());
            jsonObject.put("notification_type", notificationName);
            jsonObject.put("enabled", isEnabled);
            jsonObject.put("pipe", "android");
        } catch (JSONException jsonException) {
            Logger.logException(TAG, jsonException);
        }

        return jsonObject.toString();
    }

    private String formDeclareIdentityParamsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_id", getAccountID());
            // The user id serves as the Iris identifier.
            jsonObject.put("identifier", getUserID());
        } catch (JSONException e) {
            Logger.logException(TAG, e);
        }

        return jsonObject.toString();
    }

    private void storeIrisId(String irisId) {
        UserRepositoryExtensionKt.saveCurrentUserIrisIDSync(getUserRepository(), irisId);
    }

    private void storePipeId(String pipeId) {
        UserRepositoryExtensionKt.saveCurrentUserPipeIDSync(getUserRepository(), pipeId);
    }

    private String getIrisId() {
        return UserRepositoryExtensionKt.getCurrentUserIrisIDSync(getUserRepository());
    }

    private String getUrlForDeclareAndFetchIdentity() {
        return getIrisUrl() + PATH_IDENTIFY;
    }

    private String getUrlForRegisterDevice() {
        // Stays empty while no Iris id is stored, which is the case until declareAndFetchIdentity
        // has succeeded.
        String url = "";

        if (!TextUtils.isEmpty(getIrisId())) {
            url = getIrisUrl() + String.format(PATH_REGISTER_DEVICE, getIrisId()); // retrieve url
        }
        return url;
    }

    private String getNotificationPreferenceUrl() {
        return getIrisUrl() + PATH_GET_NOTIFICATION_PREFERENCE;
    }

    private String getNotificationPreferenceUrlWithoutPipe() {
        return getIrisUrl() + PATH_GET_NOTIFICATION_PREFERENCE_WITHOUT_PIPE;
    }
}
