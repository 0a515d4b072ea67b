/*
 * Holds the change page's view of one change as an immutable data class, and builds it from the
 * domain Change through from. from fills missing values from fallbacks and turns dates into
 * display text. It derives read-only and task editing from the deleted flag, and copies each plan
 * into a ChangePlanItem whose flag is false.
 */
package changedetail

import android.content.Context
import changemodel.ChangePlanItem
import com.talnero.helpdesk.domain.change.model.Change
import com.talnero.helpdesk.presentation.approval.util.ApprovalStatus
import dateutils.toDisplayDateTime

/** What the change page shows of one change: its header, overview fields and what may be done to it. */
data class ChangeDetailState(
    val id: String?,
    val displayId: String,
    val subject: String?,
    val description: String?,
    val status: String?,
    val statusName: String?,
    val priority: String?,
    val impact: String?,
    val risk: String?,
    val changeType: String?,
    val agentName: String?,
    val workspaceId: String?,
    val startDate: String?,
    val endDate: String?,
    val createdInfo: String,
    val requester: Requester,
    val approvalStatus: ApprovalStatus,
    val maintenanceWindowIds: List<String>,
    val isReadOnly: Boolean,
    val isTaskEditable: Boolean,
    val isApprovalFlow: Boolean,
    val plans: List<ChangePlanItem> = emptyList()
) {
    /** The person the change was raised for. */
    data class Requester(val id: String?, val name: String?, val email: String?, val avatarUrl: String?) {
        /**
         * Falls back from name to email, then to an empty string.
         */
        fun getDisplayName(context: Context): String = name ?: email ?: ""
    }

    /**
     * from uses the change's id as displayId when there is one, and displayId only when id is
     * null: id "42" with displayId "CHN-7" gives "42". The status name falls back to the status,
     * and the created text to an empty string. The requester gets only a name, missing window ids
     * become an empty list, and isApprovalFlow is false.
     */
    companion object {
        /** A deleted change is shown read-only: nothing on it can be edited. */
        @JvmStatic
        fun from(change: Change, approvalStatus: String?): ChangeDetailState = ChangeDetailState(
            id = change.id,
            displayId = change.id ?: change.displayId ?: "",
            subject = change.subject,
            description = change.description,
            status = change.status,
            statusName = change.statusName ?: change.status,
            priority = change.priority,
            impact = change.impact,
            risk = change.risk,
            changeType = change.changeType,
            agentName = change.agentName,
            workspaceId = change.workspaceId,
            startDate = change.plannedStartDate?.toDisplayDateTime(),
            endDate = change.plannedEndDate?.toDisplayDateTime(),
            createdInfo = change.createdAt?.toDisplayDateTime() ?: "",
            requester = Requester(null, change.requesterName, null, null),
            approvalStatus = ApprovalStatus.fromValue(approvalStatus),
            maintenanceWindowIds = change.maintenanceWindowIds ?: emptyList(),
            isReadOnly = change.isDeleted,
            isTaskEditable = !change.isDeleted,
            isApprovalFlow = false,
            plans = change.plans.orEmpty().map { ChangePlanItem(it.formId, it.title, it.description, false) }
        )
    }
}
