package app.approvals.util

import android.content.Context
import com.talnero.helpdesk.R
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus
import talnero.libraries.approval.lib.domain.model.StageApproval

/** The words of a record's approvals list: stage titles, statuses, the user's action, group members. */
class ApprovalDetailsApprovalsUtils(private val context: Context) {

    /** A stage is named after the level its approvals share (the first one's). */
    fun getStageTitle(approvals: List<StageApproval.Approval>): String =
        context.getString(R.string.approval_stage_title, approvals.firstOrNull()?.level ?: 1)

    fun getStatusTitleAndLevel(approval: StageApproval.Approval): Pair<String, Int?> {
        val title = when (ApprovalStatus.fromValue(approval.status)) {
            ApprovalStatus.APPROVED -> R.string.approval_status_approved
            ApprovalStatus.REJECTED -> R.string.approval_status_rejected
            ApprovalStatus.CANCELLED -> R.string.approval_status_cancelled
            else -> R.string.approval_status_requested
        }
        return context.getString(title) to approval.level
    }

    /** The signed-in user may approve what is still asked of them (or of a group they are in). */
    fun getActionTitle(approval: StageApproval.Approval, localUserId: String?): String? {
        val askedOfUser = localUserId != null &&
            (approval.member.id.toString() == localUserId || approval.groupMembers.any { it.id.toString() == localUserId })
        return if (askedOfUser && ApprovalStatus.fromValue(approval.status) == ApprovalStatus.REQUESTED) {
            context.getString(R.string.approvals_approve)
        } else {
            null
        }
    }

    fun getMembers(approval: StageApproval.Approval): List<String> = approval.groupMembers.map { it.name }
}
