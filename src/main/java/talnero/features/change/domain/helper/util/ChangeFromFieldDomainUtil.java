package talnero.features.change.domain.helper.util;

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Domain helpers of the change form fields, as their factory builds them: they work for the signed-in agent. */
public class ChangeFromFieldDomainUtil {
    private final AuthenticatedUserInteractor authenticatedUserInteractor;

    public ChangeFromFieldDomainUtil(AuthenticatedUserInteractor authenticatedUserInteractor) {
        this.authenticatedUserInteractor = authenticatedUserInteractor;
    }
}
