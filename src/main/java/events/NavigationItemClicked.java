package events;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

/**
 * Posted on the event bus when a row of the "more" sheet is tapped; home opens its section or action.
 */
public final class NavigationItemClicked {
    private final NavigationAction.Action action;

    public NavigationItemClicked(NavigationAction.Action action) {
        this.action = action;
    }

    public NavigationAction.Action getAction() {
        return action;
    }
}
