/*
 * Wraps the user repository with lookups that join a user row to its domain row. Every
 * entity-to-User conversion goes through toUser, which takes the domain's displayDomain and gives
 * null when the domain row is missing. Account info and user detail come from the userAccountInfo
 * stored on the current entity. Every function is open so it can be overridden.
 */
package talnero.libraries.user.domain.interactor

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.model.UserAccountInfo
import talnero.libraries.user.data.model.domain.DomainDetail2
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.model.user.UserDetail
import talnero.libraries.user.data.repository.UserRepository

/**
 * The signed-in user and the other users stored on the device, with their domains and what the
 * helpdesk told about their accounts, as the user repository holds them.
 */
open class AuthenticatedUserInteractor(private val userRepository: UserRepository) {

    open suspend fun getCurrentUser(): User? = userRepository.getCurrentUser()

    open suspend fun getCurrentUserEntity(): UserEntity? = userRepository.getCurrentUserEntity()

    open suspend fun getUserEntity(userPk: Long): UserEntity? = userRepository.getUserEntity(userPk)

    /** The stored user of key [userPk], with the domain its URLs are built on. */
    open suspend fun getUserForPK(userPk: Long): User? = getUserEntity(userPk)?.let { toUser(it) }

    /** The stored user of the account [accountId]. */
    open suspend fun getUserEntityForAccount(accountId: String?): UserEntity? =
        userRepository.getAllUserEntities().firstOrNull { it.accountId != null && it.accountId == accountId }

    /**
     * Null when no stored user has that account id, or when that user's domain row is gone. A null
     * accountId never matches, because rows with a null accountId are skipped.
     */
    open suspend fun getUserForAccount(accountId: String?): User? = getUserEntityForAccount(accountId)?.let { toUser(it) }

    /**
     * A null key returns null without calling the repository.
     */
    open suspend fun getDomainEntity(domainPk: Long?): DomainEntity? = domainPk?.let { userRepository.getDomainEntity(it) }

    open suspend fun getDomainDetailForPK(domainPk: Long?): DomainDetail2? = getDomainEntity(domainPk)?.let { DomainDetail2(it) }

    /**
     * Null when there is no current user or when its domain row is missing.
     */
    open suspend fun getCurrentDomainEntity(): DomainEntity? = getDomainEntity(getCurrentUserEntity()?.domainFk)

    /**
     * Reads what was stored on the entity, and gives null when there is no current user or nothing
     * was stored.
     */
    open suspend fun getCurrentUserAccountInfo(): UserAccountInfo? = getCurrentUserEntity()?.userAccountInfo

    /**
     * Reaches the preloader's user detail through the account info, giving null if any step is
     * missing.
     */
    open suspend fun getCurrentUserDetail(): UserDetail? = getCurrentUserAccountInfo()?.user

    /** Each stored domain with its user. */
    open suspend fun getAllDomainsWithUser(): Map<DomainEntity, UserEntity> =
        userRepository.getAllUserEntities().mapNotNull { user -> getDomainEntity(user.domainFk)?.let { it to user } }.toMap()

    open suspend fun updateUserEntity(userEntity: UserEntity) = userRepository.updateUserEntity(userEntity)

    /**
     * Loads the current entity, lets change edit it in place, then writes it back. With no current
     * user, change is never called and nothing is written.
     */
    open suspend fun updateCurrentUserEntity(change: (UserEntity) -> Unit) {
        getCurrentUserEntity()?.let { change(it); userRepository.updateUserEntity(it) }
    }

    open suspend fun deleteUser(userPk: Long) = userRepository.deleteUser(userPk)

    private suspend fun toUser(entity: UserEntity): User? {
        // Does the same join as the repository's getCurrentUser but for any entity, so users from
        // both paths carry the domain in the same form.
        val domain = userRepository.getDomainEntity(entity.domainFk) ?: return null
        return User(domain.displayDomain, entity.email, entity.userType, entity.authToken, entity.occasionalAgent, entity.dayPassConsumed)
    }
}
