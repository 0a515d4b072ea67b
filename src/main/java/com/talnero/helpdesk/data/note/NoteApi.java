/*
 * Sends the note requests of a ticket or change to /api/_/{module}/{id}/notes on the signed-in
 * user's domain, with DataUtil's basic-auth headers and Gson JsonObject bodies. Domain and token
 * come from BaseAuthenticatedApi's getDomain and getAuthToken, read inside each lambda passed to
 * w_2.m.
 */
package com.talnero.helpdesk.data.note;

import android.net.Uri;

import androidx.annotation.NonNull;

import Bl.w_2;

import com.google.gson.JsonObject;
import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import javax.inject.Inject;

import network.HttpClient;

import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The notes of a ticket or change ("tickets" or "changes"): list, add, edit. */
public class NoteApi extends BaseAuthenticatedApi {
    private static final String TAG = "Notes";
    private final HttpClient httpClient;

    @Inject
    public NoteApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    /**
     * The module goes in as given while the id is encoded, so module must be a plain path segment
     * such as "tickets".
     */
    private String url(String module, String moduleId) {
        return "https://" + getDomain() + "/api/_/" + module + "/" + Uri.encode(moduleId) + "/notes";
    }

    public w_2<JsonObject> getNotes(String module, String moduleId) {
        return w_2.m(() -> httpClient.<JsonObject>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url(module, moduleId),
                false, JsonObject.class));
    }

    public w_2<JsonObject> addNote(String module, String moduleId, JsonObject note) {
        // The note is sent as its JSON text, and the answer is parsed as a JsonObject.
        return w_2.m(() -> httpClient.<JsonObject>post(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url(module, moduleId),
                note.toString(), "application/json", false, JsonObject.class));
    }

    public w_2<JsonObject> editNote(String module, String moduleId, String noteId, JsonObject note) {
        // An edit is a PUT to the note's own path: the list path plus the encoded note id.
        return w_2.m(() -> httpClient.<JsonObject>put(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                url(module, moduleId) + "/" + Uri.encode(noteId), note.toString(), "application/json", false, JsonObject.class));
    }
}
