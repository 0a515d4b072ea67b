package asset;

/** An asset's detail as its detail screen shows it: the asset and its type's name. */
public class AssetDetail {
    private final Asset asset;
    private final String typeName;

    public AssetDetail(Asset asset, String typeName) {
        this.asset = asset;
        this.typeName = typeName;
    }

    public Asset getAsset() {
        return asset;
    }

    public String getTypeName() {
        return typeName;
    }
}
