package viewmodel;

/** A row of a list of tickets grouped under headers: a group's header, or one of its tickets. */
public abstract class GroupedTicketItem {

    private GroupedTicketItem() {
    }

    /** The header of a group: why its tickets are there. */
    public static final class Header extends GroupedTicketItem {
        private final String title;

        public Header(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    public static final class Ticket extends GroupedTicketItem {
        private final com.talnero.helpdesk.domain.ticket.model.Ticket ticket;

        public Ticket(com.talnero.helpdesk.domain.ticket.model.Ticket ticket) {
            this.ticket = ticket;
        }

        public com.talnero.helpdesk.domain.ticket.model.Ticket getTicket() {
            return ticket;
        }
    }
}
