package com.talnero.helpdesk.domain.ticket.model;

import talnero.libraries.common.business.data.model.Portal;

/** A ticket's detail page: the ticket, its description, and the portal it was loaded for. */
public class TicketDetailResponse {
    private Ticket helpdeskTicket;
    private String description;
    private Portal ticketPortal;
    private boolean subscription;
    private java.util.List ticketFormFields = new java.util.ArrayList();
    private boolean ticketReadOnly;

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

    /** The ticket's properties that closing it checks. */
    public java.util.List getTicketProperties() {
        return ticketFormFields;
    }

    public boolean isTicketReadOnly() {
        return ticketReadOnly;
    }

    public void setIsTicketReadOnly(boolean ticketReadOnly) {
        this.ticketReadOnly = ticketReadOnly;
    }

    /** The description as the ticket's first note, under the ticket's id; null without a ticket. */
    public TicketNote getNote() {
        if (helpdeskTicket == null) {
            return null;
        }
        return new TicketNote(helpdeskTicket.getId(), description, false, true, helpdeskTicket.getRequesterDisplayName(null),
                helpdeskTicket.getCreatedAt());
    }

    /** Whether the signed-in user watches the ticket. */
    public boolean isSubscription() {
        return subscription;
    }
}
