package com.talnero.helpdesk.domain.common.model;

/** Which parts of a ticket row the ticket list shows: its status, its agent and its priority. */
public class CustomTicketViewSetting {
    private final boolean ticketStatusViewVisible;
    private final boolean agentViewVisible;
    private final boolean ticketPriorityViewVisible;

    public CustomTicketViewSetting(boolean ticketStatusViewVisible, boolean agentViewVisible, boolean ticketPriorityViewVisible) {
        this.ticketStatusViewVisible = ticketStatusViewVisible;
        this.agentViewVisible = agentViewVisible;
        this.ticketPriorityViewVisible = ticketPriorityViewVisible;
    }

    public boolean isTicketStatusViewVisible() {
        return ticketStatusViewVisible;
    }

    public boolean isAgentViewVisible() {
        return agentViewVisible;
    }

    public boolean isTicketPriorityViewVisible() {
        return ticketPriorityViewVisible;
    }
}
