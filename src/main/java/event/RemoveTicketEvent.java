package event;

import model.ChangeItem;

/** Posted on the event bus when the "more" button of an associated ticket's row is tapped. */
public class RemoveTicketEvent {
    private final ChangeItem ticket;
    private final int position;

    /** With the position of the ticket's row, for lists that act on rows. */
    public RemoveTicketEvent(ChangeItem ticket, int position) {
        this.ticket = ticket;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public ChangeItem getTicket() {
        return ticket;
    }
}
