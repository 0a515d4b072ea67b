package asset;

import android.os.Parcel;
import android.os.Parcelable;

import avatar.UserAvatarData;

import com.talnero.helpdesk.domain.asset.model.CIItem;

/** An asset as the asset screens list and open it, made from the API's configuration item. */
public class Asset implements Parcelable {
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            String[] values = new String[13];
            in.readStringArray(values);
            return new Asset(values);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    /** id, displayId, workspaceId, name, assetType, businessImpact, managedBy, assetTag, groupName, location, department, usedBy, ciTypeId. */
    private final String[] values;

    private Asset(String[] values) {
        this.values = values;
    }

    /** An asset known only by the few values a screen holds: its ids, name and type. */
    protected Asset(String id, String name, String workspaceId, String displayId, String assetType) {
        this(new String[] {id, displayId, workspaceId, name, assetType, null, null, null, null, null, null, null, null});
    }

    public Asset(CIItem item) {
        this(new String[] {item.getId(), item.getDisplayId(), item.getWorkspaceId(), item.getName(), item.getCiTypeName(),
                item.getBusinessImpact(), item.getManagedBy(), item.getAssetTag(), item.getGroupName(), item.getLocation(),
                item.getDepartment(), item.getUsedBy(), item.getCiTypeId()});
    }

    public String getId() { return values[0]; }
    public String getDisplayId() { return values[1]; }
    public String getWorkspaceId() { return values[2]; }
    public String getName() { return values[3]; }
    public String getAssetType() { return values[4]; }
    public String getBusinessImpact() { return values[5]; }
    public String getManagedBy() { return values[6]; }
    public String getAssetTag() { return values[7]; }
    public String getGroupName() { return values[8]; }
    public String getLocation() { return values[9]; }
    public String getDepartment() { return values[10]; }
    public String getUsedBy() { return values[11]; }
    public String getCiTypeId() { return values[12]; }

    /** The row's avatar shows who uses the asset; an asset in nobody's use has none. */
    public UserAvatarData getUserAvatar() {
        String usedBy = getUsedBy();
        if (usedBy == null || usedBy.trim().isEmpty()) {
            return null;
        }
        StringBuilder initials = new StringBuilder();
        for (String part : usedBy.trim().split("\\s+")) {
            if (initials.length() < 2) {
                initials.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return new UserAvatarData(usedBy, initials.toString(), null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(values);
    }
}
