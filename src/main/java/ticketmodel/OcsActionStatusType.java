package ticketmodel;

/** The states of a sent on-call action, as the status check reports them. */
public enum OcsActionStatusType {
    PENDING("pending"),
    PROCESSED("processed"),
    FAILED("failed");

    private final String actionStatus;

    OcsActionStatusType(String actionStatus) {
        this.actionStatus = actionStatus;
    }

    public String getActionStatus() {
        return actionStatus;
    }
}
