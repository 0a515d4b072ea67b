/*
 * Turns a list of approval stages into an ApprovalListResult with one titled group per stage, each
 * holding one display item per approval in input order. The current user's id is fetched once
 * before mapping, and the utils helper supplies titles, status levels and member lists. An empty
 * input yields a result with no groups.
 */
package app.approvals.mapper

import talnero.libraries.approval.lib.domain.model.StageApproval
import talnero.libraries.core.ui.mapper.CoroutineMapper
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor
import kotlinx.coroutines.CoroutineDispatcher
import app.approvals.util.ApprovalDetailsApprovalsUtils
import app.approvals.model.ApprovalListResult
import app.approvals.model.ApproverItem
import app.approvals.model.StageApprovalGroup

class StageApprovalListMapper(
    dispatcher: CoroutineDispatcher,
    private val approvalDetailsApprovalsUtils: ApprovalDetailsApprovalsUtils,
    private val userInteractor: AuthenticatedUserInteractor
) : CoroutineMapper<List<StageApproval>, ApprovalListResult>(dispatcher) {
    override suspend fun map(input: List<StageApproval>): ApprovalListResult {
        // May be null when no user detail is returned; it is passed through as is to
        // getActionTitle.
        val localUserId = userInteractor.getCurrentUserDetail()?.id
        val stageApprovalGroups = input.map { stage ->
            val stageTitle = approvalDetailsApprovalsUtils.getStageTitle(stage.approvals)
            val approverItems = stage.approvals.map { approval ->
                val levelPair = approvalDetailsApprovalsUtils.getStatusTitleAndLevel(approval)
                ApproverItem(
                    name = approval.member.name,
                    avatarUrl = approval.member.avatarUrl,
                    statusTitle = levelPair.first,
                    actionTitle = approvalDetailsApprovalsUtils.getActionTitle(approval, localUserId),
                    level = levelPair.second,
                    members = approvalDetailsApprovalsUtils.getMembers(approval),
                    status = approval.status
                )
            }
            StageApprovalGroup(title = stageTitle, approverItems)
        }
        return ApprovalListResult(groupedStageApprovals = stageApprovalGroups)
    }
}
