/*
 * Parcelable form of a filter option: writeToParcel writes the name, id, default flag and count in
 * that order, and CREATOR reads them back in the same order to rebuild the option.
 */
package app.asset.filter;

import android.os.Parcel;
import android.os.Parcelable;

/** A filter option (filter.AssetFilter) that the filter sheet carries in its arguments. */
public class AssetFilter extends filter.AssetFilter implements Parcelable {
    public AssetFilter(String name, String id, boolean isDefault, int count) {
        super(name, id, isDefault, count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getName());
        dest.writeString(getId());
        dest.writeInt(isDefault() ? 1 : 0);
        dest.writeInt(getCount());
    }

    public static final Creator<AssetFilter> CREATOR = new Creator<AssetFilter>() {
        @Override
        public AssetFilter createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the two strings read back as name then
            // id; only 1 reads as default, matching the 1 or 0 written.
            return new AssetFilter(source.readString(), source.readString(), source.readInt() == 1, source.readInt());
        }

        @Override
        public AssetFilter[] newArray(int size) {
            return new AssetFilter[size];
        }
    };
}
