package com.talnero.helpdesk.data.settings.util;

import android.net.Uri;

/** URLs of the settings calls. */
public final class SettingsDataUtil {
    /** The support desk that takes the app's feedback; the setting helpdesk.support.domain names another. */
    private static final String SUPPORT_DOMAIN = "support.talnero.com";

    private SettingsDataUtil() {
    }

    public static String getLogoutUrl(String domain, String deviceToken) {
        return "https://" + domain + "/mobile/logout?device_token=" + Uri.encode(deviceToken == null ? "" : deviceToken);
    }

    public static String getCreateSupportRequestUrl() {
        return "https://" + System.getProperty("helpdesk.support.domain", SUPPORT_DOMAIN) + "/helpdesk/tickets.json";
    }
}
