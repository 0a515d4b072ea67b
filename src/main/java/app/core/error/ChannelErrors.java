/*
 * Builds the "channel-error" AppError whose message quotes the given channel name; channelError
 * just forwards to the private builder.
 */
package app.core.error;

public abstract class ChannelErrors {
    public static final AppError channelError(String channel) {
        return createChannelError(channel);
    }

    private static final AppError createChannelError(String channel) {
        String message = "Unable to establish connection on channel: '" + channel + "'.";
        return new AppError("channel-error", message, "");
    }
}
