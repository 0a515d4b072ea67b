/*
 * Outcome of a ticket update: a success flag, false by default, plus a message.
 */
package com.talnero.helpdesk.domain.ticket.model;

public class TicketUpdateResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
