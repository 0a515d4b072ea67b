package approvalargs

import talnero.libraries.common.base.data.model.ModuleType

/** The record an approvals screen is about: its details, or a new approval request on it. */
sealed class ApprovalTarget {
    abstract val workspaceId: String?
    abstract val moduleType: ModuleType
    abstract val displayId: String

    data class Details(override val workspaceId: String?, override val moduleType: ModuleType, override val displayId: String) : ApprovalTarget()

    data class Request(override val workspaceId: String?, override val moduleType: ModuleType, override val displayId: String) : ApprovalTarget()
}
