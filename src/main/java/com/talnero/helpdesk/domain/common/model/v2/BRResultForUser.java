package com.talnero.helpdesk.domain.common.model.v2;

import java.util.List;

/** The business-rule conditions a user met, found by their email. */
public class BRResultForUser {
    private final String email;
    private final List brResult;

    public BRResultForUser(String email, List brResult) {
        this.email = email;
        this.brResult = brResult;
    }

    public String getEmail() {
        return email;
    }

    public List getBrResult() {
        return brResult;
    }
}
