@file:JvmName("UserDetail2ExtensionKt")

package talnero.libraries.user.domain.helper.extension

import talnero.libraries.user.data.model.account.Workspace
import talnero.libraries.user.data.model.user.UserDetail

/**
 * The ids of the agent groups the user belongs to in [workspaceId]; without one, in the primary
 * workspace of [workspaces] (or account-wide, under "", when there is none).
 */
fun UserDetail.getGroupIdsForGivenWorkspace(workspaceId: String?, workspaces: List<Workspace>): List<String> {
    val workspace = workspaceId ?: workspaces.firstOrNull { it.primary }?.id ?: ""
    return groupIds?.get(workspace).orEmpty()
}

/** Whether the agent's ticket scope covers all tickets in at least one workspace. */
fun UserDetail.doesAgentScopesInAnyWorkspaceSupportAllTickets(): Boolean =
    ticketScopes.orEmpty().values.any { it == 1 }
