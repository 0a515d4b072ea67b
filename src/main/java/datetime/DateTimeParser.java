/*
 * Static helpers that parse text with a DateTimeFormat's formatter into a ZonedDateTime, or its
 * date or time part; parseDate and parseTime both go through parse.
 */
package datetime;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;

/** Parses the form's date-time strings. */
public final class DateTimeParser {
    private DateTimeParser() {
    }

    public static ZonedDateTime parse(String value, DateTimeFormat format) {
        // Text that does not parse throws DateTimeParseException.
        return ZonedDateTime.parse(value, format.getDateFormatters());
    }

    public static LocalDate parseDate(String value, DateTimeFormat format) {
        return parse(value, format).toLocalDate();
    }

    public static LocalTime parseTime(String value, DateTimeFormat format) {
        return parse(value, format).toLocalTime();
    }
}
