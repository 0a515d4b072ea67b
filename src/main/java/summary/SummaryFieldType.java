package summary;

/** The parts of a ticket's summary card that can be shown or hidden. */
public enum SummaryFieldType {
    SUMMARY,
    DESCRIPTION
}
