package talnero.features.customer.domain.interactor

import talnero.libraries.user.domain.interactor.UserPrivilegeInteractor

/** What the signed-in agent may do with contacts, from their privileges in their workspaces. */
class CustomerInteractor(private val privileges: UserPrivilegeInteractor) {
    suspend fun canDeleteContactForAtleastOneWorkspace(): Boolean = privileges.hasPrivilegeInAnyWorkspace("delete_contact")

    suspend fun canViewCiForAtleastOneWorkspace(): Boolean = privileges.hasPrivilegeInAnyWorkspace("view_ci")
}
