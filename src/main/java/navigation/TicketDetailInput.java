package navigation;

/** Which ticket the ticket page opens for. */
public class TicketDetailInput {
    private final String ticketDisplayId;

    public TicketDetailInput(String ticketDisplayId) {
        this.ticketDisplayId = ticketDisplayId;
    }

    public String getTicketDisplayId() {
        return ticketDisplayId;
    }
}
