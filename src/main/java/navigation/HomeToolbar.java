package navigation;

import androidx.appcompat.widget.Toolbar;

import com.talnero.helpdesk.R;

import org.greenrobot.eventbus.EventBus;

import events.HomeActionEvent;

/**
 * The header of a home section: its title and, for a section shown in home, the "more" button and
 * the search, notifications and profile buttons, each of which posts a HomeActionEvent for home.
 */
public final class HomeToolbar {
    private HomeToolbar() {
    }

    public static void setup(Toolbar toolbar, String title, boolean homeActions) {
        toolbar.setTitle(title);
        if (!homeActions) {
            return;
        }
        toolbar.setNavigationIcon(R.drawable.ic_home_nav);
        toolbar.setNavigationContentDescription(R.string.home_more);
        toolbar.setNavigationOnClickListener(v -> post(HomeActionEvent.Action.NAVIGATION_ICON_CLICKED));
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_home_toolbar);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_home_search) {
                post(HomeActionEvent.Action.SEARCH_CLICKED);
            } else if (item.getItemId() == R.id.action_home_notifications) {
                post(HomeActionEvent.Action.NOTIFICATION_CLICKED);
            } else if (item.getItemId() == R.id.action_home_profile) {
                post(HomeActionEvent.Action.PROFILE_ICON_CLICKED);
            } else {
                return false;
            }
            return true;
        });
    }

    private static void post(HomeActionEvent.Action action) {
        EventBus.getDefault().post(new HomeActionEvent(action));
    }
}
