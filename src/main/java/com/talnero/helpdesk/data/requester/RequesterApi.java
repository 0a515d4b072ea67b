/*
 * Reads and creates requesters through /api/_/requesters and /api/_/requester_fields on the
 * signed-in user's domain, each call built inside a lambda for w_2.m and sent with DataUtil's
 * basic-auth headers. The typed calls parse into the private RequestersResponse and
 * RequesterResponse wrappers and return their inner field; the profile and fields calls instead
 * return raw Gson JSON picked out of the answer by key.
 */
package com.talnero.helpdesk.data.requester;

import android.net.Uri;

import androidx.annotation.NonNull;

import Bl.w_2;

import com.talnero.helpdesk.data.base.BaseAuthenticatedApi;
import com.talnero.helpdesk.data.common.util.DataUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import customermodel.CustomerItem;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import network.HttpClient;

import talnero.features.customer.data.model.CustomerFilter;
import talnero.libraries.user.data.repository.UserRepository;
import talnero.libraries.user.domain.helper.util.UserNotAvailableErrorHandler;

/** The helpdesk's requesters: the list (narrowed by a filter's conditions) and one's profile. */
public class RequesterApi extends BaseAuthenticatedApi {
    private static final String TAG = "Requesters";
    private final HttpClient httpClient;

    @Inject
    public RequesterApi(@NonNull UserRepository userRepository, @NonNull UserNotAvailableErrorHandler errorHandler, @NonNull HttpClient httpClient) {
        super(userRepository, errorHandler);
        this.httpClient = httpClient;
    }

    public w_2<List<CustomerItem>> getRequesters(CustomerFilter filter) {
        return w_2.m(() -> {
            // Uri.Builder encodes each condition's key and value, so a condition status=open
            // becomes one query parameter; a null filter fetches the unfiltered list.
            Uri.Builder url = Uri.parse("https://" + getDomain() + "/api/_/requesters").buildUpon();
            if (filter != null) {
                for (Map.Entry<String, String> condition : filter.getConditions().entrySet()) {
                    // Conditions are appended in the map's iteration order.
                    url.appendQueryParameter(condition.getKey(), condition.getValue());
                }
            }
            return httpClient.<RequestersResponse>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()), url.build().toString(),
                    false, RequestersResponse.class).requesters;
        });
    }

    /**
     * The same URL as getRequesterProfile, but parsed into a CustomerItem through
     * RequesterResponse.
     */
    public w_2<CustomerItem> getRequester(String id) {
        return w_2.m(() -> httpClient.<RequesterResponse>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/requesters/" + Uri.encode(id), false, RequesterResponse.class).requester);
    }

    /** A requester's whole profile as the helpdesk gives it (what the contact page reads). */
    public w_2<JsonObject> getRequesterProfile(String id) {
        // Only the "requester" object is returned; getAsJsonObject yields null when that key is
        // absent and throws when it holds something other than an object.
        return w_2.m(() -> httpClient.<JsonObject>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/requesters/" + Uri.encode(id), false, JsonObject.class).getAsJsonObject("requester"));
    }

    /** The requester form's sections, each with its fields. */
    public w_2<JsonArray> getRequesterFields() {
        // The array under "requester_fields" is returned, null if the key is missing.
        return w_2.m(() -> httpClient.<JsonObject>get(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                "https://" + getDomain() + "/api/_/requester_fields", false, JsonObject.class).getAsJsonArray("requester_fields"));
    }

    /** Adds a requester with the given name and email; the answer is the requester as created. */
    public w_2<CustomerItem> createRequester(String name, String email) {
        return w_2.m(() -> {
            // Builds {"requester":{"name":...,"email":...}}; addProperty with a null value stores
            // a JSON null rather than leaving the key out.
            JsonObject requester = new JsonObject();
            requester.addProperty("name", name);
            requester.addProperty("email", email);
            JsonObject body = new JsonObject();
            body.add("requester", requester);
            return httpClient.<RequesterResponse>post(TAG, DataUtil.getCommonApiHeaders(getDomain(), getAuthToken()),
                    "https://" + getDomain() + "/api/_/requesters", body.toString(), "application/json", false, RequesterResponse.class).requester;
        });
    }

    /**
     * The field name must match the answer's "requesters" key, since the answer is mapped onto
     * this field; no getters are needed within this class.
     */
    private static final class RequestersResponse {
        List<CustomerItem> requesters;
    }

    /**
     * Likewise mapped from the answer's "requester" key.
     */
    private static final class RequesterResponse {
        CustomerItem requester;
    }
}
