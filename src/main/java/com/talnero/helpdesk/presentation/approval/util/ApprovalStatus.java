package com.talnero.helpdesk.presentation.approval.util;

/** Where a record stands in its approval, by the value the helpdesk sends. */
public enum ApprovalStatus implements ApprovalUtil {
    NOT_REQUESTED(null),
    REQUESTED("requested"),
    APPROVED("approved"),
    REJECTED("rejected"),
    CANCELLED("cancelled");

    private final String value;

    ApprovalStatus(String value) {
        this.value = value;
    }

    public static ApprovalStatus fromValue(String value) {
        for (ApprovalStatus status : values()) {
            if (status.value != null && status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return NOT_REQUESTED;
    }
}
