package filter;

/**
 * One option of a list filter or chooser: the label shown and the value (an id) it stands for,
 * with whether it is the default option and a count shown beside it (-1 for none).
 */
public class AssetFilter {
    private final String name;
    private final String id;
    private final boolean isDefault;
    private final int count;

    public AssetFilter(String name, String id) {
        this(name, id, false, -1);
    }

    public AssetFilter(String name, String id, int count) {
        this(name, id, false, count);
    }

    public AssetFilter(String name, String id, boolean isDefault, int count) {
        this.name = name;
        this.id = id;
        this.isDefault = isDefault;
        this.count = count;
    }

    public String getName() { return name; }
    public String getLabel() { return name; }
    public String getId() { return id; }
    public String getValue() { return id; }
    public boolean isDefault() { return isDefault; }
    public int getCount() { return count; }

    /** Options are the same when they stand for the same value. */
    @Override
    public boolean equals(Object o) {
        return o instanceof AssetFilter && java.util.Objects.equals(id, ((AssetFilter) o).id);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(id);
    }
}
