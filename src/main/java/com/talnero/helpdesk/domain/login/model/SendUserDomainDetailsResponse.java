package com.talnero.helpdesk.domain.login.model;

/** Whether a user with the email was found, and so was mailed their helpdesk URLs. */
public class SendUserDomainDetailsResponse {
    private boolean available;

    public boolean isAvailable() {
        return available;
    }
}
