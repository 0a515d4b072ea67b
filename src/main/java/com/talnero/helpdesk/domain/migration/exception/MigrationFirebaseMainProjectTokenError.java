package com.talnero.helpdesk.domain.migration.exception;

/** The push token of the app's main messaging project could not be had or registered. */
public class MigrationFirebaseMainProjectTokenError extends Exception {
    public MigrationFirebaseMainProjectTokenError(String message) {
        super(message);
    }
}
