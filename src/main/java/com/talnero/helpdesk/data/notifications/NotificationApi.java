/*
 * Sends the notification HTTP calls for the signed-in user: it lists notifications page by page,
 * marks some or all of them as read, and unregisters a device's notification pipe. Private helpers
 * build URLs from fixed path constants and the Iris base URL, and build the JSON bodies from the
 * account data. Each public method puts header lookup, URL building and the httpClient call in a
 * lambda passed to w_2.m or b_2.m. The list and mark-read calls take their JWT from
 * getIrisJwtToken() for the current user. unRegisterDevice instead reads the token, the ids and
 * the base URL from the stored records of the user with the given key.
 */
package com.talnero.helpdesk.data.notifications;

import Bl.b_2;
import Bl.w_2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;
import com.talnero.helpdesk.domain.notifications.model.NotificationListResponse;
import com.talnero.helpdesk.v2.data.user.extension.UserRepositoryExtensionKt;

import httpclient.HttpClient;

import talnero.libraries.user.data.datasource.local.db.entity.UserEntity;
import talnero.libraries.user.data.model.UserAccountInfo;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

import java.util.ArrayList;
import java.util.Map;

import logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationApi extends BaseAuthenticatedApi {
    private static final String TAG = "FsNotificationApi";

    /**
     * Every list request starts with this path and query, so the page size is fixed at 50 and each
     * later parameter is appended with an ampersand.
     */
    private static final String PATH_NOTIFICATIONS = "/notifications?results=50";
    private static final String PAGE_PARAM = "&page=%s";
    private static final String PIPE_FILTER_PARAM = "&pipe=%s";
    private static final String READ_FILTER_PARAM = "&read=%s";
    private static final String MARK_READ_ALL = "/notifications/read/all?apns_set_badge=false";
    private static final String MARK_READ = "/notifications/read";
    /**
     * Filled first with the Iris user id, then with the pipe id, by getUrlForUnregisterDevice.
     */
    private static final String PATH_UNREGISTER_DEVICE = "/config/users/%s/pipes/%s";

    private final HttpClient httpClient;

    /**
     * Example: with base B, isGoToTop false, the read filter on, isRead false and nextPage "3",
     * the result is B/notifications?results=50&page=3&pipe=android&read=false. With isGoToTop
     * true, or an empty nextPage, the page part is dropped and the first page is requested.
     */
    private String getNotificationsListUrl(boolean isGoToTop, boolean isReadFilterEnabled, boolean isRead, String nextPage) {
        // The list URL takes its base from the account configuration, while the two mark-read URLs
        // use getIrisUrl().
        String notificationsUrl = getUserAccountInfo().getAccountInfo().getConfiguration().getIrisNotificationUrl();
        StringBuilder urlBuilder = new StringBuilder(notificationsUrl);
        urlBuilder.append(PATH_NOTIFICATIONS);
        if (!TextUtils.isEmpty(nextPage) && !isGoToTop) {
            urlBuilder.append(String.format(PAGE_PARAM, nextPage));
        }
        urlBuilder.append(String.format(PIPE_FILTER_PARAM, "android"));
        // When the filter is off, no read parameter is sent and isRead is ignored.
        if (isReadFilterEnabled) {
            urlBuilder.append(String.format(READ_FILTER_PARAM, String.valueOf(isRead)));
        }
        return urlBuilder.toString();
    }

    private String getUrlForMarkAsRead() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getIrisUrl());
        urlBuilder.append(MARK_READ);
        return urlBuilder.toString();
    }

    private String getUrlForAllNotificationsAsRead() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(getIrisUrl());
        urlBuilder.append(MARK_READ_ALL);
        return urlBuilder.toString();
    }

    /**
     * Each id becomes an object with read set to true and the id as a number. An id that fails
     * Long.parseLong, such as "abc", is logged and left out, so ["12","abc"] yields an array
     * holding only id 12. An empty list yields [].
     */
    private String formMarkAsReadParamsJson(@NonNull ArrayList<String> notificationIds) {
        JSONArray jsonArr = new JSONArray();
        if (!notificationIds.isEmpty()) {
            for (String id : notificationIds) {
                try {
                    long notifId = Long.parseLong(id);
                    JSONObject params = new JSONObject();
                    params.put("read", true);
                    params.put("id", notifId);
                    jsonArr.put(params);
                } catch (Exception ex) {
                    Logger.error(TAG, ex);
                }
            }
        }
        return jsonArr.toString();
    }

    /**
     * Builds the body for the mark-all PUT: read true plus the current user id and account id. If
     * a put throws, the error is logged and the object as filled so far is still returned and
     * sent.
     */
    private String formMarkAllNotificationsAsReadParamsJson() {
        JSONObject params = new JSONObject();
        getUserAccountInfo();
        try {
            params.put("read", true);
            params.put("user", getUserID());
            params.put("account_id", getAccountID());
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }
        return params.toString();
    }

    /**
     * Returns the empty string when any of the three parts is null or empty. The private
     * unRegisterDevice treats an empty URL as the signal to send nothing.
     */
    private String getUrlForUnregisterDevice(String irisUserId, String notificationPipeId, String irisNotificationUrl) {
        if (!TextUtils.isEmpty(irisUserId) && !TextUtils.isEmpty(notificationPipeId) && !TextUtils.isEmpty(irisNotificationUrl)) {
            // Example: base B, user u1 and pipe p9 give B/config/users/u1/pipes/p9.
            return irisNotificationUrl +
                    String.format(PATH_UNREGISTER_DEVICE, irisUserId, notificationPipeId);
        }
        return "";
    }

    public NotificationApi(
            @NonNull UserRepository userRepository,
            @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
            @NonNull HttpClient httpClient
    ) {
        super(userRepository, userNotAvailableErrorHandler);
        this.httpClient = httpClient;
    }

    public w_2 getNotificationListWithReadFilter(
            @NonNull boolean isGoTop,
            @NonNull boolean isReadFilterEnabled,
            @NonNull boolean isRead,
            String nextPageData
    ) {
        // Headers and URL are built inside the lambda, so the token and the paging values are read
        // when the lambda runs. The reply is parsed into NotificationListResponse.
        return w_2.m(() -> {
            Map<String, String> requestHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
            String fullReqUrl = getNotificationsListUrl(
                    isGoTop,
                    isReadFilterEnabled,
                    isRead,
                    nextPageData
            );

            NotificationListResponse response = httpClient.get(
                    TAG,
                    requestHeaders,
                    fullReqUrl,
                    false,
                    NotificationListResponse.class
            );
            return response;
        });
    }

    public b_2 markTheseNotificationsAsRead(@NonNull ArrayList<String> notificationIds) {
        // POSTs the array from formMarkAsReadParamsJson. The request still goes out when every id
        // was dropped and the array is empty.
        return b_2.m(
                () -> {
                    Map<String, String> requestHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
                    String fullReqUrl = getUrlForMarkAsRead();
                    String reqParams = formMarkAsReadParamsJson(notificationIds);
                    Logger.debug(TAG, "Initiate call to mark notifications as read");
                    String response = httpClient.post(
                            TAG,
                            requestHeaders,
                            fullReqUrl,
                            reqParams,
                            "application/json",
                            false,
                            String.class
                    );
                }
        );
    }

    public b_2 markAllNotificationsAsRead() {
        // Unlike markTheseNotificationsAsRead, this sends a PUT to the read/all URL with a single
        // object as the body.
        return b_2.m(
                () -> {
                    Map<String, String> requestHeaders = DataUtil.getIrisApiHeader(getIrisJwtToken());
                    String reqUrl = getUrlForAllNotificationsAsRead();
                    String reqParams = formMarkAllNotificationsAsReadParamsJson();
                    Logger.debug(TAG, "Initiate call to mark notifications as read");
                    String response = httpClient.put(
                            TAG,
                            requestHeaders,
                            reqUrl,
                            reqParams,
                            "application/json",
                            false,
                            String.class
                    );
                }
        );
    }

    /**
     * Both repository lookups run synchronously at call time, before any lambda is built. If
     * either record is missing for userId, b_2.e() is returned and no request is prepared.
     */
    public b_2 unRegisterDevice(long userId) {
        UserEntity userEntity = UserRepositoryExtensionKt.getUserEntityForPKSync(getUserRepository(), userId);
        UserAccountInfo userAccountInfo = UserRepositoryExtensionKt.getUserAccountInfoForPKSync(getUserRepository(), userId);
        if(userEntity == null || userAccountInfo == null) {
            return b_2.e();
        }
        // The token, pipe id, Iris user id and base URL all come from the looked-up user, not from
        // the current session.
        String irisJwtToken = userAccountInfo.getUserInfo().getUserDetail().getIrisJwtToken();
        String userNotificationPipeId = userEntity.getMainProjectPipeId();
        String irisUserId = userEntity.getIrisId();
        String irisApiUrl = userAccountInfo.getAccountInfo().getConfiguration().getIrisNotificationUrl();
        return unRegisterDevice(irisJwtToken, irisUserId, userNotificationPipeId, irisApiUrl);
    }

    private b_2 unRegisterDevice(
            String irisJwtToken,
            String irisuserId,
            @Nullable String notificationPipeId,
            String irisNotificationUrl
    ) {
        return b_2.m(
                () -> {
                    // A null pipe id means nothing is sent. Empty ids or an empty base URL are
                    // caught by the empty-URL check below.
                    if (notificationPipeId != null) {
                        Map<String, String> requestHeaders = DataUtil.getIrisApiHeader(irisJwtToken);
                        String url = getUrlForUnregisterDevice(irisuserId, notificationPipeId, irisNotificationUrl);
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        Logger.debug(TAG, "Initiate call to unregister device");
                        // Sends a DELETE with an empty string as the body.
                        String response = httpClient.delete(
                                TAG,
                                requestHeaders,
                                url,
                                "",
                                "application/json",
                                false,
                                String.class
                        );
                    }
                }
        );
    }
}
