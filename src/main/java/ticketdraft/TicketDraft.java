package ticketdraft;

import java.util.List;

/**
 * What a new ticket starts from: the conversation items it is made of (a ticket made from a
 * conversation) and the draft items given to it. A draft with neither is empty: there is nothing
 * to open the form with.
 */
public class TicketDraft {
    private final List conversationItems;
    private final List draftItems;

    public TicketDraft(List conversationItems, List draftItems) {
        this.conversationItems = conversationItems;
        this.draftItems = draftItems;
    }

    public List getConversationItems() {
        return conversationItems;
    }

    public List getDraftItems() {
        return draftItems;
    }

    public boolean isEmpty() {
        return conversationItems == null && draftItems == null;
    }
}
