package com.talnero.helpdesk.domain.ticket.model;

/** A ticket's detail page as the legacy API answers it. */
public class TicketDetailResponse {
    private Ticket helpdeskTicket;
    private String description;

    public Ticket getHelpdeskTicket() {
        return helpdeskTicket;
    }

    public String getDescription() {
        return description;
    }
}
