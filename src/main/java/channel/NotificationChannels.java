package channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notification channels: the helpdesk's own notifications, critical (on-call) alerts
 * and other, quiet ones (ongoing work, to-do reminders are helpdesk ones).
 */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public enum Channel {
        HELPDESK("helpdesk", "Helpdesk", NotificationManager.IMPORTANCE_DEFAULT),
        CRITICAL("critical", "Critical alerts", NotificationManager.IMPORTANCE_HIGH),
        OTHER("other", "Other", NotificationManager.IMPORTANCE_LOW);

        private final String channelId;
        private final String channelName;
        private final int importance;

        Channel(String channelId, String channelName, int importance) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.importance = importance;
        }

        public String getChannelId() {
            return channelId;
        }
    }

    /** Creates each channel that the system does not hold yet. */
    public static void createAll(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        for (Channel channel : Channel.values()) {
            if (manager.getNotificationChannel(channel.channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channel.channelId, channel.channelName, channel.importance));
            }
        }
    }
}
