package com.talnero.helpdesk.domain.login.exceptions;

/** No signed-in user could be found for the work asked. */
public class UserNotAvailableException extends Exception {
    public UserNotAvailableException() {
        super("No signed-in user");
    }
}
