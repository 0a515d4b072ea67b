package datetime;

/** The ISO formats of DateTimeFormat under the name the ticket form reads them. */
public final class IsoDateFormat {
    public static final DateTimeFormat ISO_DATE_TIME_FORMAT = DateTimeFormat.ISO_DATE_TIME_FORMAT;
    public static final DateTimeFormat ISO_LOCAL_DATE_FORMAT = DateTimeFormat.ISO_LOCAL_DATE_FORMAT;
    public static final DateTimeFormat ISO_LOCAL_TIME_FORMAT = DateTimeFormat.ISO_LOCAL_TIME_FORMAT;

    private IsoDateFormat() {
    }
}
