package viewmodel

import changedetail.ChangePlanning

/**
 * A loaded change (changedetail.ChangeDetailState) as its tab presenters read it, with its planning and,
 * for each status, the ids of the form fields that are fixed in that status.
 */
class ChangeDetailState(
    val detail: changedetail.ChangeDetailState,
    val planning: ChangePlanning?,
    val fixedFieldsByStatus: Map<String?, List<String>>?,
) {
    val status get() = detail.status
    val subject get() = detail.subject
    val workspaceId get() = detail.workspaceId
    val changeType get() = detail.changeType
    val approvalStatus get() = detail.approvalStatus
    val requester get() = detail.requester
}
