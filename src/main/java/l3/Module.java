package l3;

/** The helpdesk modules a screen or a call belongs to. */
public enum Module {
    TICKETS,
    CHANGES
}
