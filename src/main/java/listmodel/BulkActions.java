package listmodel;

import quickaction.QuickAction2;

import java.util.List;

/** The bulk actions the ticket list offers for the current view, in menu order. */
public class BulkActions extends changemodel.BulkActions {
    private final List<QuickAction2.BulkActionType> ticketActions;

    public BulkActions(List<QuickAction2.BulkActionType> ticketActions) {
        super(new java.util.ArrayList<>());
        this.ticketActions = ticketActions;
    }

    public List<QuickAction2.BulkActionType> getTicketActions() {
        return ticketActions;
    }
}
