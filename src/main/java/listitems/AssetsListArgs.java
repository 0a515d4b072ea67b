/*
 * Carries a record's asset names between screens as a Parcelable, stored in a Bundle under
 * "KEY_ARGS" and read back by fromBundle; the list is written and recreated as a string list.
 */
package listitems;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** The names of the assets associated with a record, for the associated assets list. */
public class AssetsListArgs implements Parcelable {
    private final ArrayList<String> assets;

    public AssetsListArgs(List<String> assets) {
        // Copies the list, so later changes to the caller's list do not reach these arguments.
        this.assets = new ArrayList<>(assets);
    }

    protected AssetsListArgs(Parcel in) {
        assets = in.createStringArrayList();
    }

    /** The arguments stored under "KEY_ARGS". */
    public static AssetsListArgs fromBundle(Bundle bundle) {
        // Gives null when the bundle holds nothing under that key.
        return bundle.getParcelable("KEY_ARGS");
    }

    public List<String> assets() {
        return assets;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(assets);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssetsListArgs> CREATOR = new Creator<AssetsListArgs>() {
        @Override
        public AssetsListArgs createFromParcel(Parcel source) {
            return new AssetsListArgs(source);
        }

        @Override
        public AssetsListArgs[] newArray(int size) {
            return new AssetsListArgs[size];
        }
    };
}
