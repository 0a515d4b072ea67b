/*
 * Shows a ticket's related tickets using the inherited associated-tickets rows. The constructor
 * fills the inherited items list, and a flag fixed at construction decides the showsMoreAction
 * answer.
 */
package ticketlist;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import adapter.AssociatedTicketsAdapter;
import model.ChangeItem;

/** Rows of a ticket's related tickets, as the associated tickets' rows; the "more" button can be disabled. */
public class RelatedTicketsAdapter extends AssociatedTicketsAdapter {
    private final boolean disableMoreAction;

    public RelatedTicketsAdapter(Context context, List<ChangeItem> tickets, EventBus eventBus, boolean disableMoreAction) {
        super(eventBus);
        items.addAll(tickets);
        this.disableMoreAction = disableMoreAction;
    }

    public void clearItems() {
        clear();
    }

    public void removeItemAt(int position) {
        // Positions outside zero to size minus one are silently ignored, so List.remove never
        // throws IndexOutOfBoundsException here.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
        }
    }

    @Override
    protected boolean showsMoreAction() {
        return !disableMoreAction;
    }
}
