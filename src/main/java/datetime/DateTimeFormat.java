package datetime;

import java.time.format.DateTimeFormatter;

/** The date-time formats the forms read and write. */
public enum DateTimeFormat {
    /** An ISO offset date-time, e.g. 2024-03-05T14:30:00+05:30. */
    ISO_DATE_TIME_FORMAT(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
    ISO_LOCAL_DATE_FORMAT(DateTimeFormatter.ISO_LOCAL_DATE),
    ISO_LOCAL_TIME_FORMAT(DateTimeFormatter.ISO_LOCAL_TIME);

    private final DateTimeFormatter formatter;

    DateTimeFormat(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public DateTimeFormatter getDateFormatters() {
        return formatter;
    }
}
