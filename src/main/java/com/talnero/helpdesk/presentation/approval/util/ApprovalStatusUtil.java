/*
 * Turns an ApprovalStatus into fixed English text; every input, null included, yields one of five
 * strings.
 */
package com.talnero.helpdesk.presentation.approval.util;

import android.content.Context;

/** The words a record's approval status shows under. */
public final class ApprovalStatusUtil {
    private ApprovalStatusUtil() {
    }

    public static String getDisplayText(Context context, ApprovalStatus status) {
        // Null becomes NOT_REQUESTED first because switching on a null enum throws
        // NullPointerException.
        if (status == null) {
            status = ApprovalStatus.NOT_REQUESTED;
        }
        switch (status) {
            case REQUESTED:
                return "Approval requested";
            case APPROVED:
                return "Approved";
            case REJECTED:
                return "Rejected";
            case CANCELLED:
                return "Approval cancelled";
            // Covers NOT_REQUESTED, which has no case of its own.
            default:
                return "Not requested";
        }
    }
}
