package event;

/** A token field asks its screen to look up the text typed so far; identifier tells which field. */
public class PerformFilterEvent {
    private final String identifier;
    private final String constraint;

    public PerformFilterEvent(String identifier, String constraint) {
        this.identifier = identifier;
        this.constraint = constraint;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getConstraint() {
        return constraint;
    }
}
