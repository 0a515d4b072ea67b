/*
 * One injector serves two screens, NotificationSettingsActivity and SettingsDetailActivity. Its
 * nested Factory creates it with no arguments.
 */
package component;

import com.talnero.helpdesk.ui.user.settings.activity.NotificationSettingsActivity;
import com.talnero.helpdesk.ui.user.settings.activity.SettingsDetailActivity;

public interface NotificationSettingsInjector {

    void injectNotificationSettings(NotificationSettingsActivity notificationSettingsActivity);

    void injectSettingsDetail(SettingsDetailActivity activity);

    interface Factory {

        NotificationSettingsInjector create();
    }
}
