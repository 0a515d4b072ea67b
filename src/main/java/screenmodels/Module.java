package screenmodels;

import android.os.Parcel;
import android.os.Parcelable;

/** The helpdesk modules a screen or a call belongs to, with the name their list settings are kept under. */
public enum Module implements Parcelable {
    TICKETS("tickets"),
    CHANGES("changes"),
    ASSETS("assets");

    private final String type;

    Module(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<Module> CREATOR = new Creator<Module>() {
        @Override
        public Module createFromParcel(Parcel source) {
            return Module.valueOf(source.readString());
        }

        @Override
        public Module[] newArray(int size) {
            return new Module[size];
        }
    };
}
