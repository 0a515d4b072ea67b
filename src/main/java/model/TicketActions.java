package model;

import java.util.List;

/** The actions the ticket page offers for the loaded ticket. */
public class TicketActions {
    private final List<quickaction.QuickAction2.SlaStatusItem> actions;

    public TicketActions(List<quickaction.QuickAction2.SlaStatusItem> actions) {
        this.actions = actions;
    }

    public List<quickaction.QuickAction2.SlaStatusItem> getActions() {
        return actions;
    }
}
