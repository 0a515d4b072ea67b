package talnero.libraries.common.business.data.model.asset;

/** The asset fields an asset list row can show, by the names the list customization stores. */
public enum AssetListItemDefaultFields {
    ASSET_TAG("asset_tag"),
    LOCATION("location"),
    DEPARTMENT("department"),
    MANAGED_BY("managed_by"),
    GROUP_NAME("group_name"),
    BUSINESS_IMPACT("business_impact");

    private final String fieldName;

    AssetListItemDefaultFields(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {
        return fieldName;
    }
}
