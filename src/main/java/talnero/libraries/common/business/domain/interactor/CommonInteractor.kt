package talnero.libraries.common.business.domain.interactor

import talnero.libraries.user.data.model.account.Workspace
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor
import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor

/** Answers shared by the modules about the signed-in agent. */
open class CommonInteractor(
    private val authenticatedUserInteractor: AuthenticatedUserInteractor,
    private val userPrivilegeInteractor: UserPrivilegeInteractor
) {
    /** The workspaces in which the agent works on tickets (holds the manage_tickets privilege). */
    open suspend fun getAgentTicketWorkspaces(): List<Workspace> =
        authenticatedUserInteractor.getCurrentUserAccountInfo()?.workspaces.orEmpty()
            .filter { userPrivilegeInteractor.hasPrivilege("manage_tickets", it.id) }

    /** The ticket workspaces in which the agent may also move tickets out (move_tickets privilege). */
    open suspend fun getAgentTicketWorkspacesWithMovePermission(): List<Workspace> =
        getAgentTicketWorkspaces().filter { userPrivilegeInteractor.hasPrivilege("move_tickets", it.id) }
}
