package com.talnero.helpdesk.domain.login.exceptions;

/** The helpdesk refused the Google sign-in; the error code is the server's reason. */
public class GoogleLoginFailedException extends Exception {
    private final String errorCode;

    public GoogleLoginFailedException(String errorCode) {
        super(errorCode);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
