package changemodel;

import actions.ChangeDetailActions;

import java.util.List;

/** The bulk actions the change list offers for the current list view. */
public class BulkActions {
    private final List<ChangeDetailActions.Action> actions;

    public BulkActions(List<ChangeDetailActions.Action> actions) {
        this.actions = actions;
    }

    public List<ChangeDetailActions.Action> getActions() {
        return actions;
    }
}
