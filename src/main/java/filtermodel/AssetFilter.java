package filtermodel;

/**
 * A saved ticket view offered in the ticket list's filter chooser (filter.AssetFilter), which the
 * list marks as the selected one.
 */
public class AssetFilter extends filter.AssetFilter {
    private boolean selected;

    public AssetFilter(String name, String id) {
        super(name, id);
    }

    public AssetFilter(String name, String id, int count) {
        super(name, id, count);
    }

    public AssetFilter(String name, String id, boolean isDefault, int count) {
        super(name, id, isDefault, count);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
