package screenmodels;

/** An option of a filter or chooser: filter.AssetFilter under the name these screens import. */
public class AssetFilter extends filter.AssetFilter {
    public AssetFilter(String name, String id) {
        super(name, id);
    }

    public AssetFilter(String name, String id, int count) {
        super(name, id, count);
    }

    public AssetFilter(String name, String id, boolean isDefault, int count) {
        super(name, id, isDefault, count);
    }
}
