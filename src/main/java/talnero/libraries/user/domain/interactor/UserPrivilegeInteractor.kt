package talnero.libraries.user.domain.interactor

/**
 * What the signed-in user may do: the privileges the helpdesk granted per workspace (the key ""
 * holds the account-wide ones, which every workspace has too) and the account's features.
 */
open class UserPrivilegeInteractor(private val authenticatedUserInteractor: AuthenticatedUserInteractor) {

    private suspend fun privileges(): Map<String, List<String>> =
        authenticatedUserInteractor.getCurrentUserAccountInfo()?.privileges ?: emptyMap()

    /** Whether [privilege] is granted account-wide or in [workspaceId] (account-wide only when null). */
    open suspend fun hasPrivilege(privilege: String, workspaceId: String?): Boolean {
        val granted = privileges()
        return granted[""].orEmpty().contains(privilege) || (workspaceId != null && granted[workspaceId].orEmpty().contains(privilege))
    }

    open suspend fun hasPrivilegeInAnyWorkspace(privilege: String): Boolean = privileges().values.any { it.contains(privilege) }

    open suspend fun hasFeature(feature: String): Boolean =
        authenticatedUserInteractor.getCurrentUserAccountInfo()?.features.orEmpty().contains(feature)
}
