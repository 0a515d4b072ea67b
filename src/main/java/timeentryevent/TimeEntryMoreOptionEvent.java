package timeentryevent;

/** Posted on the event bus when the agent asks for the options of the time entry at a position. */
public class TimeEntryMoreOptionEvent {
    private final int position;

    public TimeEntryMoreOptionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
