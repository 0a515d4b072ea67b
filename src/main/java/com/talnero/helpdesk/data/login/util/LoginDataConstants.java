package com.talnero.helpdesk.data.login.util;

/** Paths and fixed values of the sign-in calls. */
public final class LoginDataConstants {
    /** The server client id the Google sign-in asks an ID token for. */
    public static final String GOOGLE_SIGN_IN_SERVER_CLIENT_ID = "helpdesk-mobile-google-client";

    /**
     * The accounts service that mails a user the helpdesk URLs they belong to. The system property
     * "helpdesk.accounts.domain" points it elsewhere (a test server, for one).
     */
    public static final String ACCOUNTS_SERVICE_DOMAIN = "accounts.talnero.com";

    public static final String DOMAIN_DETAIL_PATH = "/mobile/domain_detail";
    public static final String LOGIN_PATH = "/mobile/login";
    public static final String GOOGLE_LOGIN_PATH = "/mobile/google_login";
    public static final String ORG_V2_TOKEN_PATH = "/mobile/org_v2/token";
    public static final String PASSWORD_RESET_PATH = "/mobile/password_reset";
    public static final String USER_DOMAIN_DETAILS_PATH = "/mobile/user_domain_details";
    public static final String AGENT_PRELOADER_PATH = "/mobile/preloader/agent";
    public static final String REQUESTER_PRELOADER_PATH = "/mobile/preloader/requester";

    private LoginDataConstants() {
    }
}
