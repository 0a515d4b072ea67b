package com.talnero.helpdesk.domain.ticket.model;

import java.util.List;

/** Tickets associated with a change (or offered for association). */
public class AssociatedTicketListResponse {
    private List<Ticket> tickets;

    public List<Ticket> getTickets() {
        return tickets;
    }
}
