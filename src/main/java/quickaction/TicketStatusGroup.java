package quickaction;

/** The ticket statuses that the quick actions read, with their ids on the server. */
public final class TicketStatusGroup {
    private TicketStatusGroup() {
    }

    public enum TicketStatus {
        OPEN("2"),
        PENDING("3"),
        RESOLVED("4"),
        CLOSED("5");

        private final String id;

        TicketStatus(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
