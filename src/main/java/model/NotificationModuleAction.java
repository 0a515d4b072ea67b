package model;

import com.talnero.helpdesk.R;

/** The quick actions a ticket notification offers, by the action name its intent carries. */
public enum NotificationModuleAction {
    REPLY("reply", R.string.notification_action_reply),
    ADD_NOTE("add_note", R.string.notification_action_add_note);

    private final String action;
    private final int labelRes;

    NotificationModuleAction(String action, int labelRes) {
        this.action = action;
        this.labelRes = labelRes;
    }

    public String getAction() {
        return action;
    }

    public int getLabelRes() {
        return labelRes;
    }
}
