package ticketdraft;

/** Hands a ticket draft from the screen that opens the ticket form to the form (one at a time). */
public final class DraftHolder {
    private static final DraftHolder INSTANCE = new DraftHolder();

    private TicketDraft draft;

    private DraftHolder() {
    }

    public static DraftHolder getInstance() {
        return INSTANCE;
    }

    public synchronized TicketDraft getDraft() {
        return draft;
    }

    public synchronized void setDraft(TicketDraft draft) {
        this.draft = draft;
    }
}
