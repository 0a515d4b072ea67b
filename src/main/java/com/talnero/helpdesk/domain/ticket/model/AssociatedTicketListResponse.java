package com.talnero.helpdesk.domain.ticket.model;

import java.util.List;

/** Tickets associated with a change (or offered for association). */
public class AssociatedTicketListResponse {
    private List<Ticket> tickets;
    private List<TicketResponse> incidents;
    private List<TicketResponse> incidentsCaused;

    public List<Ticket> getTickets() {
        return tickets;
    }

    /** Tickets that initiated the change. */
    public List<TicketResponse> getIncidents() {
        return incidents;
    }

    /** Incidents the change caused. */
    public List<TicketResponse> getIncidentsCaused() {
        return incidentsCaused;
    }
}
