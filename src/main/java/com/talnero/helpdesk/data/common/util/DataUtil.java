package com.talnero.helpdesk.data.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Headers of the helpdesk API calls and of the notification service's calls. */
public class DataUtil {

    /** JSON answers, with the user's auth token as the basic-auth user name. */
    public static Map<String, String> getCommonApiHeaders(String domain, String authToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        String credentials = authToken + ":X";
        headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        return headers;
    }

    /** The notification service's token as a bearer token. */
    public static Map<String, String> getIrisApiHeader(String irisJwtToken) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Authorization", "Bearer " + irisJwtToken);
        return headers;
    }
}
