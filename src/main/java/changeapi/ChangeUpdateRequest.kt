package changeapi

/** The fields of a change that an update sends; a null field is left as it is. */
data class ChangeUpdateRequest(val status: Long? = null)

/** Where a change moves: its new workspace, and the group and agent it gets there. */
data class WorkspaceTarget(val workspaceId: Long?, val groupId: Long?, val agentId: Long?)
