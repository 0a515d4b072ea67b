package util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Dates read and written in a given pattern. */
public final class DateUtil {
    private DateUtil() {
    }

    /** The date written in the pattern, or null for none. */
    public static LocalDateTime parse(String text, String pattern) {
        return text == null ? null : LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }

    public static String format(LocalDateTime dateTime, String pattern) {
        return dateTime == null ? null : dateTime.format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH));
    }
}
