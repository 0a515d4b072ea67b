package model;

import com.talnero.helpdesk.domain.ticket.model.TicketDueByOption;

/** A due-by choice of the due date sheet. */
public class DueByChoice {
    private final Option option;
    private final String label;

    public DueByChoice(Option option, String label) {
        this.option = option;
        this.label = label;
    }

    public Option getOption() {
        return option;
    }

    public String getLabel() {
        return label;
    }

    /** The choices the sheet offers. */
    public enum Option {
        TODAY, TOMORROW, THIS_WEEK, NEXT_WEEK, SPECIFIC
    }

    /** The due-by type the server takes for the choice. */
    public static TicketDueByOption.Type toDueByType(Option option) {
        return TicketDueByOption.Type.values()[option.ordinal()];
    }
}
