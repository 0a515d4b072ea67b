package quickaction;

import android.content.Context;

import com.talnero.helpdesk.R;

/**
 * The actions offered on one ticket and on a selection of tickets, the quick filter a list
 * shows, and the labels of the ticket statuses and priorities these actions set.
 */
public class QuickAction2 {

    /** An action on the ticket shown. */
    public enum SlaStatusItem {
        REPLY, FORWARD, ADD_NOTE, ADD_TIME, ADD_WATCHERS, TICKET_PROPERTIES, TICKET_SCENARIO, UPDATE_DUE_BY,
        WATCH, UNWATCH, SHARE, PICK_UP, MERGE, MOVE, CLOSE, DELETE, DELETE_FOREVER, SPAM, UNSPAM, RESTORE,
        UNARCHIVE
    }

    /** An action on the tickets selected in a list. */
    public enum BulkActionType {
        PICK_UP, CLOSE, MERGE, MOVE, DELETE, DELETE_FOREVER, SPAM, UNSPAM, RESTORE
    }

    /** The quick filter a list is showing, by its id. */
    public static final class FilterSelection {
        private final String id;

        public FilterSelection(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** The shown name of a ticket status. */
    public static String getStatusLabel(TicketStatusGroup.TicketStatus status, Context context) {
        switch (status) {
            case OPEN:
                return context.getString(R.string.models_ticket_status_open);
            case PENDING:
                return context.getString(R.string.models_ticket_status_pending);
            case RESOLVED:
                return context.getString(R.string.models_ticket_status_resolved);
            default:
                return context.getString(R.string.models_ticket_status_closed);
        }
    }

    /** The shown name of a ticket priority by its id (1 low to 4 urgent); an unknown id has none. */
    public static String getPriorityName(int priority, Context context) {
        switch (priority) {
            case 1:
                return context.getString(R.string.models_ticket_priority_low);
            case 2:
                return context.getString(R.string.models_ticket_priority_medium);
            case 3:
                return context.getString(R.string.models_ticket_priority_high);
            case 4:
                return context.getString(R.string.models_ticket_priority_urgent);
            default:
                return "";
        }
    }
}
