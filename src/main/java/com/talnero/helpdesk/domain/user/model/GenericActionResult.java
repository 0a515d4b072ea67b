package com.talnero.helpdesk.domain.user.model;

/** The server's answer to an action that returns no record: whether it succeeded. */
public class GenericActionResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
