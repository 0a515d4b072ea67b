package com.talnero.helpdesk.domain.ticket.model;

import java.util.List;

public class SearchAssociatedTicketsResponse {
    private List<Ticket> results;

    public List<Ticket> getResults() {
        return results;
    }
}
