package events;

/** The text typed in an auto-complete input, to be searched by the screen that owns the input. */
public class PerformFilterEvent {
    private final String identifier;
    private final String query;

    public PerformFilterEvent(String identifier, String query) {
        this.identifier = identifier;
        this.query = query;
    }

    /** Which input the text was typed in. */
    public String getIdentifier() {
        return identifier;
    }

    public String getQuery() {
        return query;
    }
}
