package talnero.libraries.common.business.data.model;

/** A further action a record's form offers beside its fields (e.g. "Add Time", "Child Tickets", "Tasks"), by name. */
public class AdditionalAction {
    private final String actionName;

    public AdditionalAction(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }
}
