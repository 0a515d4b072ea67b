/*
 * Maps the channel names the settings screen uses onto NotificationChannels.Channel entries, and
 * reads their ids from them.
 */
package notification;

import channel.NotificationChannels;

/** The notification channels under the names the settings screen uses. */
public final class NotificationChannelManager {
    private NotificationChannelManager() {
    }

    public enum NotificationChannel {
        HELPDESK(NotificationChannels.Channel.HELPDESK);

        private final NotificationChannels.Channel channel;

        NotificationChannel(NotificationChannels.Channel channel) {
            this.channel = channel;
        }

        /**
         * Delegates to the wrapped channel, so the id is the one NotificationChannels holds.
         */
        public String getChannelId() {
            return channel.getChannelId();
        }
    }
}
