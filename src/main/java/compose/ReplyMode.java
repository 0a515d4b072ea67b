/*
 * Says what a reply answers: the whole ticket through the shared Ticket.INSTANCE, or one
 * conversation by its id.
 */
package compose;

import java.io.Serializable;

/** What a reply answers: the ticket, or one conversation of it. */
public abstract class ReplyMode implements Serializable {

    public static final class Ticket extends ReplyMode {
        /**
         * Deserializing creates a new Ticket object, so test with instanceof rather than ==.
         */
        public static final Ticket INSTANCE = new Ticket();

        private Ticket() {
        }
    }

    public static final class Conversation extends ReplyMode {
        private final long conversationId;

        public Conversation(long conversationId) {
            this.conversationId = conversationId;
        }

        public long getConversationId() {
            return conversationId;
        }
    }
}
