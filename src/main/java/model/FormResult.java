package model;

import java.util.List;

/** A quick close's outcome as the requester's page reads it: closed, fields to fill, or refused with a message. */
public class FormResult extends QuickActionResult {
    private final String message;

    public FormResult(boolean closed, List missingFields, boolean requiredFieldsMissing, boolean failed, String message) {
        super(closed, missingFields, requiredFieldsMissing, failed, message);
        this.message = message;
    }

    public boolean isClosed() {
        return isSuccess();
    }

    public boolean isFailed() {
        return hasErrors();
    }

    public String getMessage() {
        return message;
    }
}
