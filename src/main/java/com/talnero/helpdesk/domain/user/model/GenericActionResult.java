package com.talnero.helpdesk.domain.user.model;

/** The server's answer to an action that returns no record: whether it succeeded, and its message. */
public class GenericActionResult {
    private boolean success;
    private String successMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
