package association;

/** The asset whose associations are shown, as the associate chooser hands it to a new record's form. */
public class AssociatedAssetInfo extends asset.Asset {
    public AssociatedAssetInfo(String id, String name, String workspaceId, String displayId, String assetType) {
        super(id, name, workspaceId, displayId, assetType);
    }
}
