package talnero.libraries.user.domain.interactor

import talnero.libraries.user.data.model.user.User
import talnero.libraries.user.data.repository.UserRepository

/** The signed-in user, as the user repository holds it. */
open class AuthenticatedUserInteractor(private val userRepository: UserRepository) {

    open suspend fun getCurrentUser(): User? = userRepository.getCurrentUser()
}
