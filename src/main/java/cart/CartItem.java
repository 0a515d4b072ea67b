package cart;

import java.util.Map;

/**
 * One item of a catalog request: the requested item or an item that may be added to it, with its
 * price, whether a quantity is asked, whether it is chosen or must be, and its form's fields (by name).
 */
public class CartItem {
    private final String id;
    private final String displayId;
    private final String name;
    private final String description;
    private final double price;
    private final boolean priceEnabled;
    private final boolean quantityEnabled;
    private final boolean mandatory;
    private final boolean bundleMandatory;
    private final boolean bundleItem;
    private final Map fields;
    private boolean selected;

    public CartItem(String id, String displayId, String name, String description, double price, boolean priceEnabled,
                    boolean quantityEnabled, boolean mandatory, boolean bundleMandatory, boolean bundleItem, Map fields) {
        this.id = id;
        this.displayId = displayId;
        this.name = name;
        this.description = description;
        this.price = price;
        this.priceEnabled = priceEnabled;
        this.quantityEnabled = quantityEnabled;
        this.mandatory = mandatory;
        this.bundleMandatory = bundleMandatory;
        this.bundleItem = bundleItem;
        this.fields = fields;
        this.selected = mandatory || bundleMandatory;
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getPrice() {
        return price;
    }

    public boolean isPriceEnabled() {
        return priceEnabled;
    }

    public boolean isQuantityEnabled() {
        return quantityEnabled;
    }

    /** A quantity is asked for this item. */
    public boolean hasQuantity() {
        return quantityEnabled;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isBundleMandatory() {
        return bundleMandatory;
    }

    /** A bundled item that the requester may leave out. */
    public boolean isNonMandatoryBundleItem() {
        return bundleItem && !bundleMandatory;
    }

    public Map getFields() {
        return fields;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
