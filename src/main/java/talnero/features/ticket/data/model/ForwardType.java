/*
 * Marks what a forward sends. Forwarding the whole ticket is one shared instance behind a private
 * constructor, while forwarding a conversation carries that conversation's id, with its private
 * and public cases as two final subclasses.
 */
package talnero.features.ticket.data.model;

import java.io.Serializable;

/** What a forward sends: the whole ticket, or one conversation (private or public). */
public abstract class ForwardType implements Serializable {

    public static final class ForwardTicket extends ForwardType {
        public static final ForwardTicket INSTANCE = new ForwardTicket();

        private ForwardTicket() {
        }
    }

    /**
     * The constructor is package-private, so outside this package only the private and public
     * subclasses can be made.
     */
    public static class ForwardConversation extends ForwardType {
        private final long conversationId;

        ForwardConversation(long conversationId) {
            this.conversationId = conversationId;
        }

        public long getConversationId() {
            return conversationId;
        }
    }

    public static final class ForwardConversationPrivate extends ForwardConversation {
        public ForwardConversationPrivate(long conversationId) {
            super(conversationId);
        }
    }

    public static final class ForwardConversationPublic extends ForwardConversation {
        public ForwardConversationPublic(long conversationId) {
            super(conversationId);
        }
    }
}
