package merge;

import android.content.Context;

import talnero.features.ticket.data.model.detail.TicketDetailsAgent;

/** The pieces of a ticket the merge screen lists. */
public final class MergeTicketHelper {
    private MergeTicketHelper() {
    }

    /** The requester's name, or their email when the name is missing. */
    public static String getRequesterName(TicketDetailsAgent ticket, Context context) {
        if (ticket.getRequesterName() != null && !ticket.getRequesterName().isEmpty()) {
            return ticket.getRequesterName();
        }
        return ticket.getRequesterEmail();
    }
}
