package approvalargs

/** What an approvals screen is opened for. */
data class ApprovalLaunchArgs(val target: ApprovalTarget)
