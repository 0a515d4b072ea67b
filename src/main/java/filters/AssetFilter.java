package filters;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A named filter of a list (a saved ticket view, a requester filter, a location option): its
 * id, its name and, for filters built from conditions, their serialized form. A header is a
 * group title among the options, not a filter to choose.
 */
public class AssetFilter implements Parcelable {
    private final String name;
    private final String id;
    private final String filterData;
    private final boolean header;

    public AssetFilter(String name, String id) {
        this(name, id, null, false);
    }

    public AssetFilter(String name, String id, String filterData, boolean header) {
        this.name = name;
        this.id = id;
        this.filterData = filterData;
        this.header = header;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getFilterData() {
        return filterData;
    }

    public boolean isHeader() {
        return header;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(filterData);
        dest.writeInt(header ? 1 : 0);
    }

    public static final Creator<AssetFilter> CREATOR = new Creator<AssetFilter>() {
        @Override
        public AssetFilter createFromParcel(Parcel source) {
            return new AssetFilter(source.readString(), source.readString(), source.readString(),
                source.readInt() == 1);
        }

        @Override
        public AssetFilter[] newArray(int size) {
            return new AssetFilter[size];
        }
    };
}
