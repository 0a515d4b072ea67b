package approvalargs

import approvalargs.ApprovalTarget

/** The arguments of a record's approvals tab inside an approval flow. */
sealed class ApprovalArgs {
    data class Details(val target: ApprovalTarget.Details) : ApprovalArgs()
}
