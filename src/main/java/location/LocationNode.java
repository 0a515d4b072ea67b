/*
 * A parcelable node of the location tree holding id, name and depth, with a parent link set after
 * construction.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

/** A location in the tree of locations, listed depth first: its id, name, depth and parent. */
public class LocationNode implements Parcelable {
    private final String id;
    private final String name;
    private final int depth;
    /**
     * Set through setParent rather than the constructor, and not written to the parcel, so a node
     * read back from a parcel has a null parent until it is set again.
     */
    private LocationNode parent;

    public LocationNode(String id, String name, int depth) {
        this.id = id;
        this.name = name;
        this.depth = depth;
    }

    protected LocationNode(Parcel in) {
        // Reads in the order writeToParcel writes, id then name then depth; changing one side
        // alone shifts the values.
        this(in.readString(), in.readString(), in.readInt());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDepth() {
        return depth;
    }

    public LocationNode getParent() {
        return parent;
    }

    public void setParent(LocationNode parent) {
        this.parent = parent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(depth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationNode> CREATOR = new Creator<LocationNode>() {
        @Override
        public LocationNode createFromParcel(Parcel source) {
            return new LocationNode(source);
        }

        @Override
        public LocationNode[] newArray(int size) {
            return new LocationNode[size];
        }
    };
}
