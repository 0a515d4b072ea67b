package com.talnero.helpdesk.domain.login.model;

import talnero.libraries.user.data.model.user.User;

/** The user a web (SSO) sign-in ended with, as read from the helpdesk's cookies. */
public class LoginSsoUserDetail {
    private final String email;
    private final String authToken;
    private final User.UserType userType;

    public LoginSsoUserDetail(String email, String authToken, User.UserType userType) {
        this.email = email;
        this.authToken = authToken;
        this.userType = userType;
    }

    public String getEmail() {
        return email;
    }

    public String getAuthToken() {
        return authToken;
    }

    public User.UserType getUserType() {
        return userType;
    }
}
