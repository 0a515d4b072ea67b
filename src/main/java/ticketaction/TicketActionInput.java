package ticketaction;

import java.io.Serializable;

/** A ticket an action screen opens on, and where it was started from. */
public class TicketActionInput implements Serializable {
    private final long ticketId;
    private final Source source;

    public TicketActionInput(long ticketId, Source source) {
        this.ticketId = ticketId;
        this.source = source;
    }

    public long getTicketId() {
        return ticketId;
    }

    public Source getSource() {
        return source;
    }

    /** Where the action was started. */
    public abstract static class Source implements Serializable {

        /** The ticket's detail page. */
        public static final class Detail extends Source {
            public static final Detail INSTANCE = new Detail();

            private Detail() {
            }
        }
    }
}
