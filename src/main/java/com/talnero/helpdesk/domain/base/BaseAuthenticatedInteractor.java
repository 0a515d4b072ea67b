/*
 * Gives subclasses blocking access to the signed-in user, its details and its account. The suspend
 * calls of AuthenticatedUserInteractor are bridged with runBlocking on the unconfined dispatcher,
 * so each getter holds the calling thread until the suspend function returns. getCurrentUser turns
 * a missing user into IllegalStateException, while the detail getter passes its result through
 * unchanged.
 */
package com.talnero.helpdesk.domain.base;

import com.talnero.helpdesk.v2.domain.user.extension.AuthenticatedUserInteractorExtensionKt;
import talnero.libraries.user.data.model.account.AccountDetail;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import talnero.libraries.user.data.model.user.User;
import talnero.libraries.user.data.model.user.UserDetail;
import talnero.libraries.user.domain.interactor.AuthenticatedUserInteractor;

/**
 * Base of the interactors that act for the signed-in user. Without a signed-in user,
 * getCurrentUser fails with IllegalStateException.
 */
public abstract class BaseAuthenticatedInteractor {
    private final AuthenticatedUserInteractor authenticatedUserInteractor;

    protected BaseAuthenticatedInteractor(AuthenticatedUserInteractor authenticatedUserInteractor) {
        this.authenticatedUserInteractor = authenticatedUserInteractor;
    }

    protected AuthenticatedUserInteractor getAuthenticatedUserInteractor() {
        return authenticatedUserInteractor;
    }

    protected User getCurrentUser() {
        User user;
        try {
            // runBlocking blocks the calling thread until getCurrentUser resumes, so calling this
            // from the main thread stalls it for that time.
            user = BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> authenticatedUserInteractor.getCurrentUser(continuation));
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since it is cleared when InterruptedException is
            // thrown. The failure is then rethrown unchecked, so callers need no throws clause.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        // Unlike getCurrentUserDetail, a null user is never returned; callers may use the result
        // without a null check.
        if (user == null) {
            throw new IllegalStateException("No signed-in user");
        }
        return user;
    }

    /** The signed-in user's details as the preloader told them. */
    protected UserDetail getCurrentUserDetail() {
        try {
            return BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> authenticatedUserInteractor.getCurrentUserDetail(continuation));
        } catch (InterruptedException e) {
            // Same interrupt handling as getCurrentUser, but a null detail is returned as is.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user's account, as the preloader told it; null before it has. */
    protected AccountDetail getCurrentAccountDetail() {
        // No runBlocking or try block here; the extension's result is returned unchanged and may
        // be null.
        return AuthenticatedUserInteractorExtensionKt.getCurrentUserAccountDetailSync(authenticatedUserInteractor);
    }
}
