package account

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor

/** The features of the signed-in requester's account (the portal's preloader sends them). */
class GetRequesterBootStrapAccountUseCase(authenticatedUserInteractor: AuthenticatedUserInteractor) :
    GetBootstrapAccountUseCase(authenticatedUserInteractor)
