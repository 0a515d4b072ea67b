/*
 * Holds one time entry logged on a ticket as an immutable value: the constructor sets every field
 * once and the getters only read them. It carries the same values as TimeEntryForm.Data but is not
 * serializable.
 */
package model;

/** A time entry logged on a ticket. */
public class TimeEntryItem {
    private final long id;
    /**
     * Boxed, so it can be null, unlike the primitive id.
     */
    private final Long agentId;
    /**
     * Kept as given; nothing here parses or checks the time strings.
     */
    private final String startTime;
    private final String timeSpent;
    private final String note;
    private final String executedAt;
    private final boolean billable;
    private final boolean timerRunning;

    /**
     * Stores each argument unchanged, with no validation.
     */
    public TimeEntryItem(long id, Long agentId, String startTime, String timeSpent, String note, String executedAt, boolean billable,
                         boolean timerRunning) {
        this.id = id;
        this.agentId = agentId;
        this.startTime = startTime;
        this.timeSpent = timeSpent;
        this.note = note;
        this.executedAt = executedAt;
        this.billable = billable;
        this.timerRunning = timerRunning;
    }

    public long getId() {
        return id;
    }

    public Long getAgentId() {
        return agentId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeSpent() {
        return timeSpent;
    }

    public String getNote() {
        return note;
    }

    public String getExecutedAt() {
        return executedAt;
    }

    public boolean isBillable() {
        return billable;
    }

    public boolean isTimerRunning() {
        return timerRunning;
    }
}
