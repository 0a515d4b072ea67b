package com.talnero.helpdesk.domain.ticket.model;

/** The answer to creating a ticket: the new ticket's id, or why it was refused. */
public class TicketCreateResponse {
    private String displayId;
    private boolean failure;
    private String closureRulesErrors;

    public String getDisplayId() {
        return displayId;
    }

    public boolean isFailure() {
        return failure;
    }

    public String getClosureRulesErrors() {
        return closureRulesErrors;
    }
}
