package channels;

/** channel.NotificationChannels' channels under the name the widget's update work imports. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public static final class Channel {
        public static final channel.NotificationChannels.Channel OTHER = channel.NotificationChannels.Channel.OTHER;

        private Channel() {
        }
    }
}
