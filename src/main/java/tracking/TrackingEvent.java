package tracking;

/** The usage events of the catalog request screen. */
public final class TrackingEvent {
    public static final String VIEWED = "Service request form viewed";
    public static final String REQUEST_SUCCEEDED = "Service request placed";
    public static final String REQUEST_FAILED = "Service request failed";

    private TrackingEvent() {
    }
}
