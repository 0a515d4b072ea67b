/*
 * Extends TicketBaseView with a ticket's approval panel: approvers and approver groups, comments
 * and notes, ChangeItem rows by position, empty and error states, a step and a count, and
 * submitting or cancelling. The approver and group lists are raw, so the compiler does not check
 * their element types. isAdded is the only method that returns a value.
 */
package app.ticket.ui;

import model.ChangeItem;

import approval.ApprovalLevelPair;

import base.TicketBaseView;

import java.util.List;

public interface ApprovalView extends TicketBaseView {
    void showApprovalComment(String comment);

    void showApprovers(List approvers);

    void setApprovalEnabled(boolean enabled, boolean hasError);

    void setReadOnly(boolean isReadOnly);

    void showApprovalItem(int position, ChangeItem item);

    void showApprovalEmpty();

    void hideApprovalEmpty();

    void showApprovalError(String message);

    void submitApproval();

    void showApprovalGroups(List approverGroups, String comment);

    boolean isAdded();

    void setApprovalVisible(boolean isVisible);

    void cancelApproval();

    void showApprovalStatus(ApprovalLevelPair pair);

    void setApprovalStep(int step);

    void showApprovalNote(String note);

    void setApprovalCount(int count);

    void refreshApprovals();

    void hideApprovals();
}
