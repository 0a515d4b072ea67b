/*
 * Holds one asset's detail: the configuration item, its form fields with values, product and
 * vendor ids and the last audit date. It is rebuilt from Gson JSON when it travels in a parcel.
 */
package com.talnero.helpdesk.domain.asset.model;

import java.util.List;

/** One asset with all its field values, as its detail and edit screens show it. */
public class AssetPropertiesResponse extends GsonParcelable {
    /**
     * Android looks up this static CREATOR to unparcel the class; creator rebuilds it from the
     * JSON string.
     */
    public static final Creator<AssetPropertiesResponse> CREATOR = creator(AssetPropertiesResponse.class);

    private CIItem configItem;
    private List<AssetFormField> fields;
    private String productId;
    private String vendorId;
    private String lastAuditDate;

    public CIItem getConfigItem() { return configItem; }
    public List<AssetFormField> getFields() { return fields; }
    public String getProductId() { return productId; }
    public String getVendorId() { return vendorId; }
    public String getLastAuditDate() { return lastAuditDate; }
    /**
     * Both getName and getWorkspaceId read through configItem, so each throws NullPointerException
     * when the answer has no configuration item.
     */
    public String getName() { return configItem.getName(); }
    public String getWorkspaceId() { return configItem.getWorkspaceId(); }
}
