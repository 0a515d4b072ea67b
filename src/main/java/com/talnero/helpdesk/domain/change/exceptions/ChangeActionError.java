package com.talnero.helpdesk.domain.change.exceptions;

/** A change action (save, close, bulk action, plan update...) that the server refused or that lacked its input. */
public class ChangeActionError extends Exception {
    public ChangeActionError() {
        super();
    }

    public ChangeActionError(String message) {
        super(message);
    }
}
