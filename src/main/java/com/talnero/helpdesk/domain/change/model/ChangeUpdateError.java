package com.talnero.helpdesk.domain.change.model;

/** Why a change could not be saved: the field (or "itil_tasks::status", "approval_status") and the server's message. */
public class ChangeUpdateError {
    private final String fieldName;
    private final String message;

    public ChangeUpdateError(String fieldName, String message) {
        this.fieldName = fieldName;
        this.message = message;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMessage() {
        return message;
    }
}
