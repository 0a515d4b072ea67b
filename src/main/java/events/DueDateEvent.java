package events;

import duedate.PredefinedDueDate;

/** A due date tapped in the due date sheet: its row, the date and whether it is the custom one. */
public class DueDateEvent {
    public enum Type {
        ON_DUE_DATE_OPTION_SELECTED,
        ON_CUSTOM_DATE_OPTION_SELECTED
    }

    private final int position;
    private final PredefinedDueDate dueDate;
    private final Type type;

    public DueDateEvent(int position, PredefinedDueDate dueDate, Type type) {
        this.position = position;
        this.dueDate = dueDate;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public PredefinedDueDate getDueDate() {
        return dueDate;
    }

    public Type getType() {
        return type;
    }
}
