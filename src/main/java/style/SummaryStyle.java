package style;

/** How a ticket's summary card shows its description: cut short or in full. */
public enum SummaryStyle {
    COLLAPSED,
    EXPANDED
}
