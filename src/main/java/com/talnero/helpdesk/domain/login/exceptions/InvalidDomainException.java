package com.talnero.helpdesk.domain.login.exceptions;

/** The server does not know the domain that was typed. */
public class InvalidDomainException extends Exception {
}
