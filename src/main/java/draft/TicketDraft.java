package draft;

import java.util.List;

/** ticketdraft.TicketDraft under the name that the draft package's callers import. */
public class TicketDraft extends ticketdraft.TicketDraft {
    public TicketDraft(List conversationItems, List draftItems) {
        super(conversationItems, draftItems);
    }
}
