package com.talnero.helpdesk.presentation.approval.util;

/** A record's approval state as its page shows it. */
public class ApprovalInfo {
    private final String status;
    private final int pendingCount;

    public ApprovalInfo(String status, int pendingCount) {
        this.status = status;
        this.pendingCount = pendingCount;
    }

    public String getStatus() {
        return status;
    }

    public int getPendingCount() {
        return pendingCount;
    }
}
