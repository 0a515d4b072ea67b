package talnero.libraries.user.domain.interactor

import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.UserRepository

/** The signed-in user, as the user repository holds it. */
open class AuthenticatedUserInteractor(private val userRepository: UserRepository) {

    open suspend fun getCurrentUser(): User? = userRepository.getCurrentUser()

    /** The stored user of key [userPk], with the domain its URLs are built on. */
    open suspend fun getUserForPK(userPk: Long): User? {
        val entity = userRepository.getUserEntity(userPk) ?: return null
        val domain = userRepository.getDomainEntity(entity.domainFk) ?: return null
        return User(domain.displayDomain, entity.email, entity.userType, entity.authToken, entity.occasionalAgent, entity.dayPassConsumed)
    }
}
