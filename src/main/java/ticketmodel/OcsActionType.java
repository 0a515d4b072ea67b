package ticketmodel;

/** The on-call actions an incident offers, by the id the server gives them. */
public enum OcsActionType {
    ACKNOWLEDGE("acknowledge"),
    ESCALATE("escalate");

    private final String actionId;

    OcsActionType(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
