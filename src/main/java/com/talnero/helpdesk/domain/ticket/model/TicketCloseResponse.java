package com.talnero.helpdesk.domain.ticket.model;

/** The answer to closing one ticket: whether it closed, and the server's reason if not. */
public class TicketCloseResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
