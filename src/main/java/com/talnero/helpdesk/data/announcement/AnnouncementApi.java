/*
 * Reads and updates the helpdesk's announcements over HTTP. Each method hands w_2.m a lambda that
 * builds the common headers from the domain and auth token, calls the client at a path under
 * /api/_/announcements, and returns the parsed result. The list and single calls unwrap a response
 * object to its inner field.
 */
package com.talnero.helpdesk.data.announcement;

import android.content.Context;

import androidx.annotation.NonNull;

import Bl.w_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.announcement.model.AnnouncementListItem;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import java.util.List;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The helpdesk's announcements, for the signed-in user. */
public class AnnouncementApi extends BaseAuthenticatedApi {
    private final Context context;
    private final HttpClient httpClient;

    public AnnouncementApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler userNotAvailableErrorHandler,
                           @NonNull Context context, @NonNull HttpClient httpClient) {
        super(userRepository, userNotAvailableErrorHandler);
        this.context = context;
        this.httpClient = httpClient;
    }

    private static final String TAG = "Announcements";

    /** The helpdesk's announcements, each with whether the user has seen it. */
    public w_2<List<AnnouncementListItem>> getAnnouncements() {
        // Domain and token are read inside the lambda, when it runs, not when getAnnouncements is
        // called.
        return w_2.m(() -> {
            AnnouncementsResponse response = httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                    "https://" + getDomain() + "/api/_/announcements", false, AnnouncementsResponse.class);
            // Gson leaves the field null when the JSON has no announcements key, and then null is
            // returned.
            return response.announcements;
        });
    }

    public w_2<AnnouncementListItem> getAnnouncement(long id) {
        return w_2.m(() -> {
            AnnouncementResponse response = httpClient.get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                    "https://" + getDomain() + "/api/_/announcements/" + id, false, AnnouncementResponse.class);
            return response.announcement;
        });
    }

    public w_2<JsonObject> markAnnouncementsAsSeen(List<Long> ids) {
        return w_2.m(() -> {
            // ids [3, 7] become the body {"ids":[3,7]}; an empty list sends {"ids":[]}.
            JsonArray idArray = new JsonArray();
            ids.forEach(idArray::add);
            JsonObject body = new JsonObject();
            body.add("ids", idArray);
            return httpClient.put(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                    "https://" + getDomain() + "/api/_/announcements/mark_as_seen", body.toString(), "application/json", false, JsonObject.class);
        });
    }

    /**
     * Private wrappers for Gson; their field names must match the JSON keys.
     */
    private static final class AnnouncementsResponse {
        List<AnnouncementListItem> announcements;
    }

    private static final class AnnouncementResponse {
        AnnouncementListItem announcement;
    }
}
