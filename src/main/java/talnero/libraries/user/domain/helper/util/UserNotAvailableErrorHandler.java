package talnero.libraries.user.domain.helper.util;

import com.talnero.helpdesk.domain.login.exceptions.UserNotAvailableException;

/**
 * What the authenticated APIs do when they need the signed-in user and there is none (signed out
 * meanwhile): the call fails with UserNotAvailableException, wrapped so that it passes through
 * the callables and actions the APIs run in.
 */
public class UserNotAvailableErrorHandler {
    public RuntimeException userNotAvailable() {
        return new IllegalStateException(new UserNotAvailableException());
    }
}
