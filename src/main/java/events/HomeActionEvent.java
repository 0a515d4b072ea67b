package events;

/**
 * Posted by a section's header when one of home's header buttons is tapped.
 */
public final class HomeActionEvent {

    public enum Action {
        NAVIGATION_ICON_CLICKED,
        SEARCH_CLICKED,
        NOTIFICATION_CLICKED,
        PROFILE_ICON_CLICKED
    }

    private final Action action;

    public HomeActionEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
