package ticketmodel;

/** The on-call states of an incident, by the id the server gives them. */
public enum OcsStatusType {
    TRIGGERED("1"),
    ACKNOWLEDGED("2"),
    ESCALATED("3");

    private final String statusId;

    OcsStatusType(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusId() {
        return statusId;
    }
}
