/*
 * Implements the repository by handing each call to UserDao inside the io helper, which switches
 * to Dispatchers.IO so database work runs off the caller's thread. getCurrentUser joins the
 * current user row to its domain row. insertCurrentUser finds or creates the domain before storing
 * the user under it.
 */
package talnero.libraries.user.data.repository.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.libraries.user.data.datasource.local.db.dao.UserDao
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.UserRepository

/** [UserRepository] over the database's user tables; every call runs on the IO dispatcher. */
class UserRepositoryImpl(private val userDao: UserDao) : UserRepository {

    override suspend fun getCurrentUserEntity(): UserEntity? = io { userDao.currentUser }

    override suspend fun getUserEntity(userPk: Long): UserEntity? = io { userDao.getUser(userPk) }

    override suspend fun getAllUserEntities(): List<UserEntity> = io { userDao.allUsers }

    override suspend fun getDomainEntity(domainPk: Long): DomainEntity? = io { userDao.getDomain(domainPk) }

    override suspend fun getCurrentUser(): User? = io {
        // Gives null when there is no current user, or when its domainFk matches no stored domain
        // row.
        val entity = userDao.currentUser ?: return@io null
        val domain = userDao.getDomain(entity.domainFk) ?: return@io null
        // Builds the User from displayDomain, not domain, so callers build URLs on the domain as
        // it was typed.
        User(domain.displayDomain, entity.email, entity.userType, entity.authToken, entity.occasionalAgent, entity.dayPassConsumed)
    }

    override suspend fun updateUserEntity(userEntity: UserEntity) = io { userDao.updateUser(userEntity) }

    override suspend fun insertCurrentUser(user: User): Long = io {
        // Looks the domain up by name. When none is found, it inserts a DomainEntity whose domain
        // and displayDomain are both user.domain, with a null first argument and both flags false.
        // It then reads that row back by the Long that insertDomain returns.
        val domain = userDao.getDomainByName(user.domain)
            ?: userDao.getDomain(userDao.insertDomain(DomainEntity(null, user.domain, user.domain, false, false, null, null, null, null, null, null)))
        val entity = UserEntity().apply {
            domainFk = domain.pk
            email = user.email
            userType = user.userType
            authToken = user.authToken
            occasionalAgent = user.isOccasionalAgent
            dayPassConsumed = user.isDayPassConsumed
        }
        // The function's result is the Long that this DAO call returns.
        userDao.insertCurrentUser(entity)
    }

    override suspend fun insertOrUpdateDomain(domainEntity: DomainEntity): Long = io { userDao.insertOrUpdateDomain(domainEntity) }

    override suspend fun deleteUser(userPk: Long) = io { userDao.deleteUser(userPk) }

    /**
     * withContext returns the block's value, so each wrapped call yields the DAO's result
     * unchanged.
     */
    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
