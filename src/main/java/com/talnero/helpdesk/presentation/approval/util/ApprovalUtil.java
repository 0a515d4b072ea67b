package com.talnero.helpdesk.presentation.approval.util;

/** A record's approval state as the change form is handed it; {@link ApprovalStatus} is the one kind. */
public interface ApprovalUtil {
}
