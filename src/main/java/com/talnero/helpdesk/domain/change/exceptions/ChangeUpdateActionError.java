package com.talnero.helpdesk.domain.change.exceptions;

import com.talnero.helpdesk.domain.change.model.ChangeUpdateError;

import java.util.List;

/** A change save that the server refused, with the fields it named. */
public class ChangeUpdateActionError extends ChangeActionError {
    private final List<ChangeUpdateError> errors;

    public ChangeUpdateActionError(List<ChangeUpdateError> errors) {
        this.errors = errors;
    }

    public List<ChangeUpdateError> getErrors() {
        return errors;
    }
}
