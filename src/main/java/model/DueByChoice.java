package model;

import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;

/** The due-by choices of the due date sheet, and the server's type for each. */
public class DueByChoice {

    /** The choices the sheet offers. */
    public enum Option {
        TODAY, TOMORROW, THIS_WEEK, NEXT_WEEK, SPECIFIC
    }

    /** The due-by type the server takes for the choice. */
    public static TicketDueByOption.Type toDueByType(Option option) {
        return TicketDueByOption.Type.values()[option.ordinal()];
    }
}
