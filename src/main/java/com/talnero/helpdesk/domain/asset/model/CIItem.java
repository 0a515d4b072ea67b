/*
 * Holds one configuration item's identity, type, tags, placement and ownership. It has no
 * constructor or setters, so it is filled reflectively, for example by Gson when an enclosing
 * GsonParcelable answer is read back. Any field the answer lacks stays null.
 */
package com.talnero.helpdesk.domain.asset.model;

/** A configuration item (asset) as the asset API lists it. */
public class CIItem {
    private String id;
    private String displayId;
    private String name;
    private String ciTypeId;
    private String ciTypeName;
    private String assetTag;
    private String serialNumber;
    private String location;
    private String department;
    private String managedBy;
    private String usedBy;
    private String groupName;
    private String businessImpact;
    private String workspaceId;

    public String getId() { return id; }
    public String getDisplayId() { return displayId; }
    /**
     * AssetPropertiesResponse.getName returns this value for the embedded item.
     */
    public String getName() { return name; }
    public String getCiTypeId() { return ciTypeId; }
    public String getCiTypeName() { return ciTypeName; }
    public String getAssetTag() { return assetTag; }
    public String getSerialNumber() { return serialNumber; }
    public String getLocation() { return location; }
    public String getDepartment() { return department; }
    public String getManagedBy() { return managedBy; }
    public String getUsedBy() { return usedBy; }
    public String getGroupName() { return groupName; }
    public String getBusinessImpact() { return businessImpact; }
    /**
     * AssetPropertiesResponse.getWorkspaceId delegates here; it is null when the answer carried no
     * workspace.
     */
    public String getWorkspaceId() { return workspaceId; }
}
