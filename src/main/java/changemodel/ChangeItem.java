/*
 * Holds one change-list row as six final strings, set once by the constructor and read through
 * getters. change.ChangeItem extends it under the name other screens import.
 */
package changemodel;

/** One row of the change list. */
public class ChangeItem {
    private final String id;
    private final String displayId;
    private final String subject;
    private final String status;
    private final String agentName;
    private final String plannedStartDate;

    public ChangeItem(String id, String displayId, String subject, String status, String agentName, String plannedStartDate) {
        this.id = id;
        this.displayId = displayId;
        this.subject = subject;
        this.status = status;
        this.agentName = agentName;
        this.plannedStartDate = plannedStartDate;
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public String getAgentName() {
        return agentName;
    }

    /**
     * Returned as the string the constructor received; no parsing or formatting happens here.
     */
    public String getPlannedStartDate() {
        return plannedStartDate;
    }
}
