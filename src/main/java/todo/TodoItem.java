package todo;

/**
 * One entry of the agent's to-do for a day: a ticket, change or task due that day, or a plain
 * to-do of the agent's own.
 */
public class TodoItem {
    public static final String MODULE_TICKETS = "tickets";
    public static final String MODULE_CHANGES = "changes";
    public static final String MODULE_TASKS = "tasks";
    public static final String MODULE_TODO = "todo";

    private String id;
    private String title;
    /** tickets, changes, tasks or todo. */
    private String module;
    /** The ticket or change that a task belongs to, for tasks. */
    private String parentModule;
    private String parentId;
    private String dueBy;
    private boolean done;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getModule() {
        return module;
    }

    public String getParentModule() {
        return parentModule;
    }

    public String getParentId() {
        return parentId;
    }

    public String getDueBy() {
        return dueBy;
    }

    public boolean isDone() {
        return done;
    }
}
