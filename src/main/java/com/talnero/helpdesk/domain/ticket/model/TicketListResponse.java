package com.talnero.helpdesk.domain.ticket.model;

import java.util.List;

public class TicketListResponse {
    private List<TicketResponse> results;

    public List<TicketResponse> getResults() {
        return results;
    }

    /** The listed tickets (the results) under the name the ticket interactor reads. */
    public List<TicketResponse> getTickets() {
        return results;
    }
}
