package talnero.libraries.user.data.repository

import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.model.user.User

/**
 * The signed-in users and their domains as the device keeps them. One user at a time is the
 * current one; the helpdesk APIs act for that user.
 */
interface UserRepository {
    suspend fun getCurrentUserEntity(): UserEntity?

    suspend fun getUserEntity(userPk: Long): UserEntity?

    suspend fun getAllUserEntities(): List<UserEntity>

    suspend fun getDomainEntity(domainPk: Long): DomainEntity?

    /** The current user with the domain its URLs are built on (the domain as typed). */
    suspend fun getCurrentUser(): User?

    suspend fun updateUserEntity(userEntity: UserEntity)

    /** Stores [user] as the current user, under the stored domain of the same name; returns its key. */
    suspend fun insertCurrentUser(user: User): Long

    suspend fun insertOrUpdateDomain(domainEntity: DomainEntity): Long

    suspend fun deleteUser(userPk: Long)
}
