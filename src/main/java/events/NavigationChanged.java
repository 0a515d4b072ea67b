package events;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

/**
 * Posted on the event bus when home switches to a section or action; the bottom bar checks
 * the matching item.
 */
public final class NavigationChanged {
    private final NavigationAction.Action action;

    public NavigationChanged(NavigationAction.Action action) {
        this.action = action;
    }

    public NavigationAction.Action getAction() {
        return action;
    }
}
