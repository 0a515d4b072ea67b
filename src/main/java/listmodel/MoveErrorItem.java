package listmodel;

import java.util.List;

/** Tickets a move left behind for one reason, with that reason's text. */
public class MoveErrorItem {
    private final String message;
    private final List<?> tickets;

    public MoveErrorItem(String message, List<?> tickets) {
        this.message = message;
        this.tickets = tickets;
    }

    public String getMessage() {
        return message;
    }

    public List<?> getTickets() {
        return tickets;
    }
}
