package model;

/** The dates of a ticket that the page lets one pick. */
public final class TicketDates {
    private TicketDates() {
    }

    public enum DateField {
        DUE_BY, FIRST_RESPONSE_DUE_BY
    }
}
