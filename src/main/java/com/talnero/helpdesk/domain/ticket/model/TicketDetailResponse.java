package com.talnero.helpdesk.domain.ticket.model;

import talnero.libraries.common.business.data.model.Portal;

/** A ticket's detail page: the ticket, its description, and the portal it was loaded for. */
public class TicketDetailResponse {
    private Ticket helpdeskTicket;
    private String description;
    private Portal ticketPortal;
    private boolean subscription;
    private java.util.List ticketFormFields;

    public TicketDetailResponse(Ticket helpdeskTicket, String description, Portal ticketPortal) {
        this.helpdeskTicket = helpdeskTicket;
        this.description = description;
        this.ticketPortal = ticketPortal;
    }

    public Ticket getHelpdeskTicket() {
        return helpdeskTicket;
    }

    public String getDescription() {
        return description;
    }

    public Portal getTicketPortal() {
        return ticketPortal;
    }

    /** The ticket's properties as its edit form shows them. */
    public java.util.List getTicketFormFields() {
        return ticketFormFields;
    }

    /** Whether the signed-in user watches the ticket. */
    public boolean isSubscription() {
        return subscription;
    }
}
