package talnero.features.change.data.model;

/** A change list view of the v2 API: its id and name. */
public class ChangeFilter {
    private final String id;
    private final String name;

    public ChangeFilter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
