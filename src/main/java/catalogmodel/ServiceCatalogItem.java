package catalogmodel;

import com.google.gson.annotations.SerializedName;

/** A service catalog item as the catalog lists and searches show it. */
public class ServiceCatalogItem {
    private long id;
    @SerializedName("display_id")
    private long displayId;
    private String name;
    @SerializedName("short_description")
    private String shortDescription;
    @SerializedName("category_id")
    private Long categoryId;
    /** Whether the item can be requested in a quantity of more than one. */
    @SerializedName("allow_quantity")
    private boolean allowQuantity;

    public long getId() {
        return id;
    }

    public long getDisplayId() {
        return displayId;
    }

    public String getName() {
        return name;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public boolean isMultipleItem() {
        return allowQuantity;
    }
}
