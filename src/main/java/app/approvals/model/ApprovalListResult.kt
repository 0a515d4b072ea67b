package app.approvals.model

/** The approvals of a record grouped by stage, as the approvals list shows them. */
data class ApprovalListResult(val groupedStageApprovals: List<StageApprovalGroup>)

data class StageApprovalGroup(val title: String, val approverItems: List<ApproverItem>)

/** One approver's row: who, where their approval stands, and what the signed-in user may do on it. */
data class ApproverItem(
    val name: String,
    val avatarUrl: String?,
    val statusTitle: String,
    val actionTitle: String?,
    val level: Int?,
    val members: List<String>,
    val status: String
)
