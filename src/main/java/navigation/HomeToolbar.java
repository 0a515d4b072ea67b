package navigation;

import android.view.MenuItem;
import android.widget.TextView;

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
        toolbar.setNavigationIcon(R.drawable.ic_home_more);
        toolbar.setNavigationContentDescription(R.string.home_more);
        WordIcon.label(toolbar);
        toolbar.setContentInsetStartWithNavigation(0);
        toolbar.setTitleTextAppearance(toolbar.getContext(), R.style.HomeToolbarTitle);
        toolbar.setNavigationOnClickListener(v -> post(HomeActionEvent.Action.NAVIGATION_ICON_CLICKED));
        toolbar.getMenu().clear();
        toolbar.inflateMenu(R.menu.menu_home_toolbar);
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            // each button shows its placeholder over its word, and taps as its menu item
            MenuItem item = toolbar.getMenu().getItem(i);
            TextView button = (TextView) item.getActionView();
            button.setId(item.getItemId());
            button.setText(item.getTitle());
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, item.getIcon(), null, null);
            button.setOnClickListener(v -> toolbar.getMenu().performIdentifierAction(item.getItemId(), 0));
        }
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
