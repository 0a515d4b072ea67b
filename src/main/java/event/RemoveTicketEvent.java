package event;

import model.ChangeItem;

/** Posted on the event bus when the "more" button of an associated ticket's row is tapped. */
public class RemoveTicketEvent {
    private final ChangeItem ticket;

    public RemoveTicketEvent(ChangeItem ticket) {
        this.ticket = ticket;
    }

    public ChangeItem getTicket() {
        return ticket;
    }
}
