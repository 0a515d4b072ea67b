package task;

/** A task of a ticket or a change, as the helpdesk lists it. */
public class Task {
    public static final int STATUS_OPEN = 1;
    public static final int STATUS_IN_PROGRESS = 2;
    public static final int STATUS_COMPLETED = 3;

    private String id;
    private String title;
    private String description;
    private int status;
    private String dueDate;
    private String ownerId;
    /** "tickets" or "changes": the record the task belongs to. */
    private String parentType;
    private String parentId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCompleted() {
        return status == STATUS_COMPLETED;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getParentType() {
        return parentType;
    }

    public String getParentId() {
        return parentId;
    }
}
