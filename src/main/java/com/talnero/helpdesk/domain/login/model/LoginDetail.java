package com.talnero.helpdesk.domain.login.model;

/**
 * The helpdesk's answer to a sign-in: "success" in login with the auth token and the user's kind,
 * or another value with the error code.
 */
public class LoginDetail {
    private String login;
    private String errorCode;
    private String authToken;
    private String email;
    private boolean isAgent;
    private boolean isOccasionalAgent;
    private boolean isDayPassConsumed;

    public String getLogin() {
        return login;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getEmail() {
        return email;
    }

    public boolean isAgent() {
        return isAgent;
    }

    public boolean isOccasionalAgent() {
        return isOccasionalAgent;
    }

    public boolean isDayPassConsumed() {
        return isDayPassConsumed;
    }
}
