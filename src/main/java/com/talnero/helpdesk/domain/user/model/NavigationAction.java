package com.talnero.helpdesk.domain.user.model;

/**
 * The sections and actions the home screen offers. The declaration order of the actions is the
 * order in which home shows them.
 */
public final class NavigationAction {

    private NavigationAction() {
    }

    public enum Action {
        TODO(1),
        TICKETS(2),
        CHANGE(3),
        ASSETS(4),
        APPROVALS(5),
        SOLUTIONS(6),
        TASKS(7),
        ANNOUNCEMENTS(8),
        REQUESTERS(9),
        REQUEST_ITEM(10),
        REPORT_INCIDENT(11),
        SHIFTS(12),
        SETTINGS(13),
        MORE(14);

        private final int value;

        Action(int value) {
            this.value = value;
        }

        /** The id of the action's item in the bottom bar. */
        public int getValue() {
            return value;
        }

        /** The action whose value this is, or null for an unknown value. */
        public static Action valueOf(int value) {
            for (Action action : values()) {
                if (action.value == value) {
                    return action;
                }
            }
            return null;
        }
    }
}
