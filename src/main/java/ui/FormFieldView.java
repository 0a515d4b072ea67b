package ui;

import java.util.TimeZone;

/**
 * The time zone the form fields show dates and times in: the signed-in user's, set at sign-in,
 * the device's until then.
 */
public final class FormFieldView {
    private static String timeZoneId;

    private FormFieldView() {
    }

    public static void setTimeZone(String id) {
        timeZoneId = id;
    }

    public static TimeZone getTimeZone() {
        return timeZoneId == null || timeZoneId.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZoneId);
    }
}
