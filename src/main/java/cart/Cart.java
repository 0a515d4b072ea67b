package cart;

import java.util.LinkedHashMap;
import java.util.Map;

/** A catalog request being made: the requested item and the items that may be added (by display id). */
public class Cart {
    private final CartItem catalogItem;
    private Map additionalItems = new LinkedHashMap<>();

    public Cart(CartItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    public CartItem getCatalogItem() {
        return catalogItem;
    }

    public Map getAdditionalItems() {
        return additionalItems;
    }

    public void setAdditionalItems(Map additionalItems) {
        this.additionalItems = additionalItems;
    }
}
