package com.talnero.helpdesk.domain.ticket.model;

/** One ticket of a legacy answer, wrapped as the helpdesk sends it. */
public class TicketResponse {
    private Ticket helpdeskTicket;

    public Ticket getHelpdeskTicket() {
        return helpdeskTicket;
    }
}
