/*
 * Decides which to-do items show by kind, with one show or hide filter each for tickets, tasks and
 * changes.
 */
package todo;

import entity.AssetFilter;

/** Which kinds of overdue items show: a filter per kind, "show" or "hide". */
public class FilterVM {
    public static final String SHOW = "show";
    public static final String HIDE = "hide";

    private final AssetFilter ticketFilter;
    private final AssetFilter taskFilter;
    private final AssetFilter changeFilter;

    public FilterVM(AssetFilter ticketFilter, AssetFilter taskFilter, AssetFilter changeFilter) {
        this.ticketFilter = ticketFilter;
        this.taskFilter = taskFilter;
        this.changeFilter = changeFilter;
    }

    public AssetFilter getTicketFilter() {
        return ticketFilter;
    }

    public AssetFilter getTaskFilter() {
        return taskFilter;
    }

    public AssetFilter getChangeFilter() {
        return changeFilter;
    }

    /**
     * A missing filter shows its kind, and any id other than show, hide included, hides it.
     */
    private static boolean shows(AssetFilter filter) {
        return filter == null || SHOW.equals(filter.getId());
    }

    public boolean isApplied() {
        // The filter counts as applied as soon as one kind is hidden.
        return !shows(ticketFilter) || !shows(taskFilter) || !shows(changeFilter);
    }

    public boolean accepts(TodoItem item) {
        switch (String.valueOf(item.getModule())) {
            case TodoItem.MODULE_TICKETS:
                return shows(ticketFilter);
            case TodoItem.MODULE_TASKS:
                return shows(taskFilter);
            case TodoItem.MODULE_CHANGES:
                return shows(changeFilter);
            default:
                return true;
        }
    }
}
