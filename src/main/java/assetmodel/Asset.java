package assetmodel;

import com.talnero.helpdesk.domain.asset.model.CIItem;

/** An asset to associate with a record, under the name that the associate screen lists it by. */
public class Asset extends asset.Asset {
    public Asset(CIItem item) {
        super(item);
    }

    public Asset(String id, String name, String workspaceId, String displayId, String assetType) {
        super(id, name, workspaceId, displayId, assetType);
    }
}
