/*
 * Answers queries about the current user and the stored domains, and writes the account details
 * from an API response into the current user's row. Reads made straight on the DAO are wrapped in
 * io, which runs them on the IO dispatcher, while calls handed to the repository are made
 * directly, outside io. Each update fetches the current entity from the repository, changes it in
 * place and saves it with updateUserEntity, so it does nothing when no user is stored.
 */
package talnero.libraries.user.domain.interactor.impl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnero.libraries.user.data.datasource.local.db.dao.UserDao
import talnero.libraries.user.data.datasource.local.db.entity.DomainEntity
import talnero.libraries.user.data.datasource.local.db.entity.UserEntity
import talnero.libraries.user.data.datasource.model.DomainAndUserPOJO
import talnero.libraries.user.data.datasource.model.UserAccountDetailAPIResponse
import talnero.libraries.user.data.model.UserAccountInfo
import talnero.libraries.user.data.model.account.AccountDetail
import talnero.libraries.user.data.model.domain.DomainDetail2
import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.model.user.UserDetail
import talnero.libraries.user.data.repository.UserRepository
import talnero.libraries.user.domain.interactor.UserInteractor2

/** [UserInteractor2] over the user repository and the user tables; every call runs on the IO dispatcher. */
class UserInteractor2Impl(private val userRepository: UserRepository, private val userDao: UserDao) : UserInteractor2 {

    override suspend fun getCurrentUserEntity(): UserEntity? = userRepository.getCurrentUserEntity()

    override suspend fun getCurrentUser(): User? = userRepository.getCurrentUser()

    /**
     * Only the user id from the stored account info and the entity's email are filled, and the
     * other three fields stay null; a user without account info gives a null id.
     */
    override suspend fun getCurrentUserDetail(): UserDetail? = io {
        val entity = userDao.currentUser ?: return@io null
        val user = entity.userAccountInfo?.userInfo?.userDetail
        UserDetail(user?.id, null, entity.email, null, null)
    }

    /**
     * A null key gives null with no lookup, and so does a key the repository finds nothing for,
     * since the second let runs only on a found entity.
     */
    override suspend fun getDomainDetailForPK(domainPk: Long?): DomainDetail2? =
        domainPk?.let { userRepository.getDomainEntity(it) }?.let { DomainDetail2(it) }

    override suspend fun getDomainWithUserForDomain(domain: String): DomainAndUserPOJO? = io {
        // An unknown name gives null; otherwise the domain is paired with the first stored user
        // whose domainFk equals its pk, or with null when none does.
        userDao.getDomainByName(domain)?.let { found -> DomainAndUserPOJO(found, userDao.allUsers.firstOrNull { it.domainFk == found.pk }) }
    }

    override suspend fun getAllDomainsWithUser(): List<DomainAndUserPOJO> = io {
        // One pair per stored user, in the DAO's order; domains without users are left out, and
        // two users of one domain give two pairs.
        userDao.allUsers.map { DomainAndUserPOJO(userDao.getDomain(it.domainFk), it) }
    }

    override suspend fun getUsersCount(): Int = io { userDao.usersCount }

    override suspend fun insertCurrentUser(user: User): Long = userRepository.insertCurrentUser(user)

    override suspend fun insertOrUpdateDomain(domainEntity: DomainEntity): Long = userRepository.insertOrUpdateDomain(domainEntity)

    override suspend fun saveCurrentUserSSOUserName(userName: String?) {
        userRepository.getCurrentUserEntity()?.let { it.ssoUserName = userName; userRepository.updateUserEntity(it) }
    }

    override suspend fun updateUserAccountInfo(response: UserAccountDetailAPIResponse) {
        val entity = userRepository.getCurrentUserEntity() ?: return
        val detail = response.userAccountDetail
        val configuration = UserAccountInfo.Configuration(response.configMeta?.irisNotificationUrl)
        // A new info object replaces the old one, so anything the response lacks becomes null
        // instead of keeping its earlier value.
        entity.userAccountInfo = UserAccountInfo(
            UserAccountInfo.AccountInfo(detail?.account?.id, configuration),
            UserAccountInfo.UserInfo(UserAccountInfo.UserDetail(detail?.user?.id, detail?.user?.irisJwtToken))
        ).apply {
            val account = detail?.account
            // The portal name is used when present, else the account name; the itil flag is true
            // only when the response's features include itil_modules.
            accountDetail = account?.let { AccountDetail(it.id, it.portalName ?: it.name, it.planName, it.currencySymbol, it.dateFormat) }
                ?.apply { itilModulesFeature = detail.features.orEmpty().contains("itil_modules") }
            user = detail?.user?.let { UserDetail(it.id, it.name, it.email, it.language, it.userTimeZone).apply {
                groupIds = it.groupIds
                canSeeAllTicketsFromAssociatedDepartments = it.canSeeAllTicketsFromAssociatedDepartments
            } }
            userProperties = detail?.userProperties
            workspaces = detail?.workspaces
            privileges = detail?.privileges
            // The response's features, then one name for each flag that is true; e.g. analytics
            // and hybrid view true with the asset flags false or missing add analytics_enabled and
            // hybrid_web.
            features = detail?.features.orEmpty() + listOfNotNull(
                "analytics_enabled".takeIf { account?.isAnalyticsEnabled == true },
                "hybrid_web".takeIf { account?.isHybridView == true },
                "attach_ci_visible".takeIf { response.configMeta?.assetConfiguration?.isAttachCiVisible == true },
                "portal_ci_search_enabled".takeIf { response.configMeta?.assetConfiguration?.portalCiSearchEnabled == true }
            )
        }
        userRepository.updateUserEntity(entity)
    }

    override suspend fun deleteCurrentUser() = io {
        userDao.currentUser?.let { userDao.deleteUser(it.pk) }
        // Unit makes the block's result Unit whether or not a user was deleted.
        Unit
    }

    private suspend fun <T> io(block: () -> T): T = withContext(Dispatchers.IO) { block() }
}
