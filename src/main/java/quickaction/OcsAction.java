package quickaction;

/** The actions an on-call alert can offer, by the id the alert names them with. */
public enum OcsAction {
    ACKNOWLEDGE("acknowledge"),
    ESCALATE("escalate");

    private final String actionId;

    OcsAction(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }
}
