/*
 * Wraps a list of TicketResponse results; the getter returns the stored list.
 */
package com.talnero.helpdesk.domain.ticket.model;

import java.util.List;

public class SearchAssociatedTicketsResponse {
    private List<TicketResponse> results;

    public List<TicketResponse> getResults() {
        return results;
    }
}
