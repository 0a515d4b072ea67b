package talnero.features.change.data.datasource.remote.mapper.utils;

import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/** Helpers of the change form field mapping, as their factory builds them: they work for the signed-in agent. */
public class ChangeFormFieldUtils {
    private final AuthenticatedUserInteractor userInteractor;

    public ChangeFormFieldUtils(AuthenticatedUserInteractor userInteractor) {
        this.userInteractor = userInteractor;
    }
}
