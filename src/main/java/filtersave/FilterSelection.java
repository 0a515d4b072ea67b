package filtersave;

/** The ticket view a save produced (or kept), by its id. */
public class FilterSelection {
    private final String id;

    public FilterSelection(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
