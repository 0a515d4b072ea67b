package actions;

/** Actions on selected changes. */
public final class ChangeDetailActions {
    private ChangeDetailActions() {
    }

    public enum Action {
        PICK_UP, DELETE, RESTORE, MOVE
    }
}
