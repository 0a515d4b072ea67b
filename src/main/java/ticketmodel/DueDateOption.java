package ticketmodel;

/** The due dates of a ticket that its detail page lets an agent set. */
public final class DueDateOption {
    private DueDateOption() {
    }

    /** Which due date is set. */
    public enum Type {
        DUE_BY,
        FIRST_RESPONSE_DUE_BY
    }
}
