package com.talnero.helpdesk.domain.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Helpers for the helpdesk domain as a user types it. */
public final class DomainUtil {
    private DomainUtil() {
    }

    /**
     * The domain without any "scheme://" in front and without surrounding blanks or a trailing
     * slash: "https://acme.example/" gives "acme.example".
     */
    public static String removeProtocolPrefixIfAnyFromDomainUrl(String domain) {
        if (domain == null) {
            return "";
        }
        String result = domain.trim();
        int scheme = result.indexOf("://");
        if (scheme >= 0) {
            result = result.substring(scheme + 3);
        }
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /** The auth token as a basic-auth header value (the token as user name, "X" as password). */
    public static String getBasicAuthorizationToken(String authToken) {
        return "Basic " + Base64.encodeToString((authToken + ":X").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
