package account

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor

/** The features of the signed-in agent's account, as the helpdesk sent them at sign-in. */
open class GetBootstrapAccountUseCase(private val authenticatedUserInteractor: AuthenticatedUserInteractor) {
    open suspend operator fun invoke(): List<String> =
        authenticatedUserInteractor.getCurrentUserAccountInfo()?.features.orEmpty()
}
