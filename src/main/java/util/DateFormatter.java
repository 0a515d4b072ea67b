package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Writes a date in a pattern, in English and the device's time zone. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
}
