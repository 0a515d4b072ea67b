package approvalevent;

import com.talnero.helpdesk.presentation.approval.util.ApprovalInfo;

/** Posted when a record's approval state is known. */
public final class ApprovalInformationEvent {
    private final ApprovalInfo approvalInfo;

    public ApprovalInformationEvent(ApprovalInfo approvalInfo) {
        this.approvalInfo = approvalInfo;
    }

    public ApprovalInfo getApprovalInfo() {
        return approvalInfo;
    }
}
