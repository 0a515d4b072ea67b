/*
 * Immutable holder that the dashboard presenter fills once per successful load and the widget
 * reads through getters. It does no checks, so each count is whatever the caller passed.
 */
package widgetmodel;

/** What the dashboard widget shows: whose counts, and the agent's ticket counts and to-do. */
public class WidgetData {
    /**
     * DashboardWidgetPresenter passes the signed-in user's email here.
     */
    private final String agentName;
    private final int open;
    private final int overdue;
    private final int dueToday;
    private final int onHold;
    private final int unassigned;
    /**
     * The number of today's to-do items that are not done, as the presenter counts them.
     */
    private final int todo;

    public WidgetData(String agentName, int open, int overdue, int dueToday, int onHold, int unassigned, int todo) {
        this.agentName = agentName;
        this.open = open;
        this.overdue = overdue;
        this.dueToday = dueToday;
        this.onHold = onHold;
        this.unassigned = unassigned;
        this.todo = todo;
    }

    public String getAgentName() {
        return agentName;
    }

    public int getOpen() {
        return open;
    }

    public int getOverdue() {
        return overdue;
    }

    public int getDueToday() {
        return dueToday;
    }

    public int getOnHold() {
        return onHold;
    }

    public int getUnassigned() {
        return unassigned;
    }

    public int getTodo() {
        return todo;
    }
}
