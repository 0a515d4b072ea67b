package events;

/**
 * The text typed in an auto-complete input, to be searched by the screen that owns the input.
 * It is the event package's PerformFilterEvent too, so the screens that listen under that name
 * hear it as well.
 */
public class PerformFilterEvent extends event.PerformFilterEvent {

    public PerformFilterEvent(String identifier, String query) {
        super(identifier, query);
    }

    public String getQuery() {
        return getConstraint();
    }
}
