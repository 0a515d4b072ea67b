package formmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** A configuration item type (Hardware, Laptop, Software, ...): the asset list's filter and the asset form's type. */
public class CIType implements Parcelable {
    public static final Creator<CIType> CREATOR = new Creator<CIType>() {
        @Override
        public CIType createFromParcel(Parcel source) {
            return new CIType(source.readString(), source.readString());
        }

        @Override
        public CIType[] newArray(int size) {
            return new CIType[size];
        }
    };

    private String id;
    private String label;

    public CIType(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /** The chooser's list and its search filter show the label. */
    @Override
    public String toString() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(label);
    }
}
