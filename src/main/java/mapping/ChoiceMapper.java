package mapping;

import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

/** Reads a date-time field's value (ISO, with its offset) as a Date; null when it does not parse. */
public final class ChoiceMapper {
    private ChoiceMapper() {
    }

    public static Date parseDate(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Date.from(OffsetDateTime.parse(value).toInstant());
        } catch (DateTimeParseException e) {
            return null;
        }
    }
}
