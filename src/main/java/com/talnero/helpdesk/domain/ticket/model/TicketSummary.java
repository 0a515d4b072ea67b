/*
 * Five ticket counts with getters only; no constructor or setter here fills them, so each reads
 * zero until something outside this class populates the fields.
 */
package com.talnero.helpdesk.domain.ticket.model;

/** The agent's ticket counts that the home-screen widget shows. */
public class TicketSummary {
    private int open;
    private int overdue;
    private int dueToday;
    private int onHold;
    private int unassigned;

    public int getOpen() {
        return open;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getDueToday() {
        return dueToday;
    }

    public int getOnHold() {
        return onHold;
    }

    public int getUnassigned() {
        return unassigned;
    }
}
