package catalogmodels;

import java.util.Map;

/** A loaded catalog item with the items that may be requested along with it (by display id). */
public class ServiceCatalogItemResult {
    private final ServiceCatalogItem item;
    private final Map additionalItems;

    public ServiceCatalogItemResult(ServiceCatalogItem item, Map additionalItems) {
        this.item = item;
        this.additionalItems = additionalItems;
    }

    public ServiceCatalogItem getItem() {
        return item;
    }

    public Map getAdditionalItems() {
        return additionalItems;
    }
}
