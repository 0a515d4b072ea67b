/*
 * Checks that a channel error built from a channel name carries the channel-error code and a
 * message quoting that name in single quotes.
 */
package app.core.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChannelErrorsTest {

    @Test
    public void channelErrorNamesTheChannel() {
        AppError error = ChannelErrors.channelError("push");

        assertEquals("channel-error", error.code);
        assertEquals("Unable to establish connection on channel: 'push'.", error.getMessage());
        assertEquals("", error.details);
    }
}
