package filtering;

/** The list view a change list shows: its display name and id (what the list URL names). */
public class AssetFilter {
    private final String name;
    private final String id;

    public AssetFilter(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
