package com.talnero.helpdesk.domain.login.util;

import android.net.Uri;

import com.talnero.helpdesk.domain.login.model.LoginSsoUserDetail;

import talnero.libraries.user.data.model.user.User;

/**
 * Reads the user a web sign-in ended with from the helpdesk's cookies: after a sign-in on its
 * login page the helpdesk sets mobile_auth_token, mobile_user_email and mobile_user_type
 * ("agent" or "requester").
 */
public class LoginSsoCookieParser {
    static final String AUTH_TOKEN = "mobile_auth_token";
    static final String EMAIL = "mobile_user_email";
    static final String USER_TYPE = "mobile_user_type";

    /** The signed-in user, or null while the cookies don't name one. */
    public LoginSsoUserDetail parse(String cookies) {
        if (cookies == null) {
            return null;
        }
        String authToken = null;
        String email = null;
        String userType = null;
        for (String cookie : cookies.split(";")) {
            int eq = cookie.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = cookie.substring(0, eq).trim();
            String value = Uri.decode(cookie.substring(eq + 1).trim());
            if (AUTH_TOKEN.equals(name)) {
                authToken = value;
            } else if (EMAIL.equals(name)) {
                email = value;
            } else if (USER_TYPE.equals(name)) {
                userType = value;
            }
        }
        if (authToken == null || authToken.isEmpty() || email == null || email.isEmpty()) {
            return null;
        }
        return new LoginSsoUserDetail(email, authToken, "agent".equals(userType) ? User.UserType.AGENT : User.UserType.REQUESTER);
    }
}
