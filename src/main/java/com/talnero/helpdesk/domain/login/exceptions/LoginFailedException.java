package com.talnero.helpdesk.domain.login.exceptions;

/** The helpdesk refused the email and password. */
public class LoginFailedException extends Exception {
}
