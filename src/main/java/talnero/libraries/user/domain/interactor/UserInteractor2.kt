/*
 * Declares the user and domain operations that sign-in needs. These cover reading the current
 * user, pairing domains with their users, storing a user or domain, and writing the preloader's
 * answer onto the current user. Every member is a suspend function, so callers run them from a
 * coroutine.
 */
package talnero.libraries.user.domain.interactor

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO
import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIResponse
import talnero.libraries.user.data.model.domain.DomainDetail2
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.model.user.UserDetail

/** The stored users and domains as sign-in works with them. */
interface UserInteractor2 {
    suspend fun getCurrentUserEntity(): UserEntity?

    suspend fun getCurrentUser(): User?

    suspend fun getCurrentUserDetail(): UserDetail?

    suspend fun getDomainDetailForPK(domainPk: Long?): DomainDetail2?

    suspend fun getDomainWithUserForDomain(domain: String): DomainAndUserPOJO?

    suspend fun getAllDomainsWithUser(): List<DomainAndUserPOJO>

    suspend fun getUsersCount(): Int

    /**
     * Returns a Long key, like UserRepository.insertCurrentUser.
     */
    suspend fun insertCurrentUser(user: User): Long

    suspend fun insertOrUpdateDomain(domainEntity: DomainEntity): Long

    suspend fun saveCurrentUserSSOUserName(userName: String?)

    /**
     * Takes the whole preloader answer, so an implementation has both the user and account detail
     * and the configuration block to store.
     */
    suspend fun updateUserAccountInfo(response: UserAccountDetailAPIResponse)

    suspend fun deleteCurrentUser()
}
