/*
 * Holds one ticket row's display values. The id, subject, group and workspace are fixed at
 * construction, while the status, label, resolved flag, priority and its resources, responder and
 * requester can be set again when a quick action changes the row.
 */
package listmodel;

/**
 * One ticket row of the ticket list as shown: display id, subject, status and its label, priority
 * with its colour, background and icon resources, group, workspace, responder and requester. A quick action
 * on the row updates it in place.
 */
public class RowItem {
    private final String displayId;
    private final String subject;
    private final String groupId;
    private final String workspaceId;
    /**
     * status and statusLabel are kept apart so the shown label can differ from the stored status;
     * the constructor starts both from the same value.
     */
    private String status;
    private String statusLabel;
    /**
     * False until setResolved is called, since the constructor does not take it.
     */
    private boolean resolved;
    private String priority;
    /**
     * The three priority resource ints read as 0 until their setters run.
     */
    private int priorityColor;
    private int priorityBackground;
    private int priorityIcon;
    private String responderName;
    /**
     * Not a constructor argument, so it is null until setRequesterName is called.
     */
    private String requesterName;

    public RowItem(String displayId, String subject, String status, String priority, String groupId,
                   String workspaceId, String responderName) {
        this.displayId = displayId;
        this.subject = subject;
        this.status = status;
        this.statusLabel = status;
        this.priority = priority;
        this.groupId = groupId;
        this.workspaceId = workspaceId;
        this.responderName = responderName;
    }

    public String getDisplayId() { return displayId; }
    public String getSubject() { return subject; }
    public String getGroupId() { return groupId; }
    public String getWorkspaceId() { return workspaceId; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getStatusLabel() { return statusLabel; }
    public void setStatusLabel(String statusLabel) { this.statusLabel = statusLabel; }
    public boolean isResolved() { return resolved; }
    public void setResolved(boolean resolved) { this.resolved = resolved; }
    public String getPriority() { return priority; }
    public void setPriority(String priority) { this.priority = priority; }
    public int getPriorityColor() { return priorityColor; }
    public void setPriorityColor(int priorityColor) { this.priorityColor = priorityColor; }
    public int getPriorityBackground() { return priorityBackground; }
    public void setPriorityBackground(int priorityBackground) { this.priorityBackground = priorityBackground; }
    public int getPriorityIcon() { return priorityIcon; }
    public void setPriorityIcon(int priorityIcon) { this.priorityIcon = priorityIcon; }
    public String getResponderName() { return responderName; }
    public void setResponderName(String responderName) { this.responderName = responderName; }
    public String getRequesterName() { return requesterName; }
    public void setRequesterName(String requesterName) { this.requesterName = requesterName; }
}
