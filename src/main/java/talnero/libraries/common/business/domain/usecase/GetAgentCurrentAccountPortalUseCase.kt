package talnero.libraries.common.business.domain.usecase

import kotlinx.coroutines.Dispatchers
import talnero.libraries.core.domain.usecase.UseCase
import talnero.libraries.user.data.model.account.AccountPortal
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor

/** The portal of the signed-in agent's account (an empty one when the account names none). */
class GetAgentCurrentAccountPortalUseCase(
    private val authenticatedUserInteractor: AuthenticatedUserInteractor
) : UseCase<Unit, AccountPortal>(Dispatchers.IO) {
    override suspend fun execute(parameters: Unit): AccountPortal =
        authenticatedUserInteractor.getCurrentUserAccountInfo()?.accountPortal ?: AccountPortal(null, null, null)
}
