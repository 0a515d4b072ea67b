package com.talnero.helpdesk.domain.login.exceptions;

/** A user is already signed in to the domain that was looked up. */
public class ExistingDomainException extends Exception {
}
