package com.talnero.helpdesk.domain.settings.exception;

/** The support desk did not take the feedback the user sent. */
public class CreateSupportRequestFailedException extends Exception {
    public CreateSupportRequestFailedException() {
        super("The support request was not created");
    }
}
