package notifications;

import java.util.Collections;
import java.util.List;

/** The notification service's types behind one notification setting of the app. */
public final class NotificationTypeHelper {
    private NotificationTypeHelper() {
    }

    public static List<String> getNotificationTypes(String notificationName) {
        return Collections.singletonList(notificationName);
    }
}
