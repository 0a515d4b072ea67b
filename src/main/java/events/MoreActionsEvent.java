package events;

/** Asks the ticket page for the actions of a row (the summary's, for one). */
public class MoreActionsEvent {
    private final Object item;

    public MoreActionsEvent(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }
}
