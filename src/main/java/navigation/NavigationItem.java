package navigation;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.talnero.helpdesk.domain.user.model.NavigationAction;

/**
 * One entry of the home screen's navigation: an item of the bottom bar or a row of the "more"
 * sheet.
 */
public final class NavigationItem {
    private final NavigationAction.Action action;
    @StringRes private final int title;
    @DrawableRes private final int icon;

    public NavigationItem(NavigationAction.Action action, @StringRes int title, @DrawableRes int icon) {
        this.action = action;
        this.title = title;
        this.icon = icon;
    }

    public NavigationAction.Action getAction() {
        return action;
    }

    @StringRes
    public int getTitle() {
        return title;
    }

    @DrawableRes
    public int getIcon() {
        return icon;
    }
}
