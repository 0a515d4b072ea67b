package com.talnero.helpdesk.domain.settings.model;

/** The helpdesk's answer to a logout: "success" when the token was revoked. */
public class LogoutResponse {
    private String logout;

    public String getLogout() {
        return logout;
    }
}
