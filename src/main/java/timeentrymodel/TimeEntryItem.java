package timeentrymodel;

import java.util.List;

import commonmodel.AssetFilter;
import talnero.libraries.timeentry.data.model.TimeEntry;

/** A row of the time logs: the entry, and what the agent may do with it (edit, delete, timer). */
public class TimeEntryItem {
    public static final String OPTION_EDIT = "edit";
    public static final String OPTION_DELETE = "delete";
    public static final String OPTION_TIMER = "timer";

    private final TimeEntry timeEntry;
    private final List<AssetFilter> options;

    public TimeEntryItem(TimeEntry timeEntry, List<AssetFilter> options) {
        this.timeEntry = timeEntry;
        this.options = options;
    }

    public TimeEntry getTimeEntry() {
        return timeEntry;
    }

    public String getId() {
        return String.valueOf(timeEntry.getId());
    }

    public List<AssetFilter> getOptions() {
        return options;
    }
}
