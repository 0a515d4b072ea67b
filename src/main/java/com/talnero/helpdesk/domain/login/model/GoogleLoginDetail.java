package com.talnero.helpdesk.domain.login.model;

/** The helpdesk's answer to a Google sign-in; read like {@link LoginDetail}. */
public class GoogleLoginDetail extends LoginDetail {
}
