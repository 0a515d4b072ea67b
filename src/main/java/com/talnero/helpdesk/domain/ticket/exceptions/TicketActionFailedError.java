package com.talnero.helpdesk.domain.ticket.exceptions;

/** The server refused an action on a ticket; the message, when there is one, says why. */
public class TicketActionFailedError extends Exception {
    public TicketActionFailedError() {
        super();
    }

    public TicketActionFailedError(String message) {
        super(message);
    }
}
