package model;

/** A list view offered in a list's filter chooser: its display name and id. */
public class AssetFilter extends filtering.AssetFilter {
    public AssetFilter(String name, String id) {
        super(name, id);
    }
}
