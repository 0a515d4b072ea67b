package action;

/** Actions offered on a change's detail page. */
public final class ChangeDetailActions {
    private ChangeDetailActions() {
    }

    /** A form action on the change: edit its properties, close it, add time. */
    public enum FormAction {
        EDIT_PROPERTIES, CLOSE, ADD_TIME
    }

    /** An action taken on the change from its page. */
    public enum DetailAction {
        EDIT, CLOSE, PICK_UP, DELETE, RESTORE, MOVE, ADD_TIME
    }
}
