/*
 * Each constant delegates to the same-named NotificationChannels constant, so both enums return
 * the same channel ids and an id changed there changes here.
 */
package channel;

/** The notification channels under the names the push registration service uses. */
public final class ChannelDefinitions {
    private ChannelDefinitions() {
    }

    public enum Channel {
        HELPDESK(NotificationChannels.Channel.HELPDESK),
        CRITICAL(NotificationChannels.Channel.CRITICAL),
        OTHER(NotificationChannels.Channel.OTHER);

        private final NotificationChannels.Channel channel;

        Channel(NotificationChannels.Channel channel) {
            this.channel = channel;
        }

        public String getChannelId() {
            return channel.getChannelId();
        }
    }
}
