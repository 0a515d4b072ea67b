package search;

/** events.PerformFilterEvent under the name the add watchers sheet listens for. */
public class PerformFilterEvent extends events.PerformFilterEvent {

    public PerformFilterEvent(String identifier, String query) {
        super(identifier, query);
    }
}
