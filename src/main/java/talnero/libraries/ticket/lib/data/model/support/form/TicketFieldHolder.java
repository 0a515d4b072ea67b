package talnero.libraries.ticket.lib.data.model.support.form;

/** One property of the ticket form, wrapped as the legacy form answer sends it. */
public class TicketFieldHolder {
    private TicketFieldProperty ticketField;

    public TicketFieldProperty getTicketField() {
        return ticketField;
    }
}
