package timeentry;

import java.io.Serializable;

import model.TimeEntryForm;

/** What the time entry screen opens with: the entry to edit and the ticket it is on. */
public class TimeEntryArgs implements Serializable {
    private final TimeEntryForm.Data data;
    private final long ticketId;

    public TimeEntryArgs(TimeEntryForm.Data data, long ticketId) {
        this.data = data;
        this.ticketId = ticketId;
    }

    public TimeEntryForm.Data getData() {
        return data;
    }

    public long getTicketId() {
        return ticketId;
    }
}
