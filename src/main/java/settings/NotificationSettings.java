package settings;

/**
 * Device-wide notification switches. On-call alerts are posted unless the user turned them off
 * on this device.
 */
public final class NotificationSettings {
    private static volatile boolean postOcsNotifications = true;

    private NotificationSettings() {
    }

    public static boolean shouldPostOcsNotifications() {
        return postOcsNotifications;
    }

    public static void setPostOcsNotifications(boolean post) {
        postOcsNotifications = post;
    }
}
