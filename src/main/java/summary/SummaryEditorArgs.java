package summary;

import java.io.Serializable;

/** What the summary editor opens with: the ticket, and the summary text with what to do to it. */
public class SummaryEditorArgs implements Serializable {
    private final long ticketId;
    private final Content content;

    public SummaryEditorArgs(long ticketId, Content content) {
        this.ticketId = ticketId;
        this.content = content;
    }

    public long getTicketId() {
        return ticketId;
    }

    public Content getContent() {
        return content;
    }

    /** The summary the editor starts from. */
    public abstract static class Content implements Serializable {

        /** A summary text and the action to take on it. */
        public static final class Text extends Content {
            private final String text;
            private final Action action;

            public Text(String text, Action action) {
                this.text = text;
                this.action = action;
            }

            public String getText() {
                return text;
            }

            public Action getAction() {
                return action;
            }

            /** Edit as it is, expand it, or have it written anew. */
            public enum Action {
                DEFAULT, EXPAND, REGENERATE
            }
        }
    }
}
