package com.talnero.helpdesk.domain.settings.model;

/** The support desk's answer to a new support request. */
public class CreateSupportRequestResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
