/*
 * An immutable plan carried between screens as a Parcelable; writeToParcel and CREATOR mirror each
 * other field by field.
 */
package changemodel;

import android.os.Parcel;
import android.os.Parcelable;

/** One plan of a change's planning (reason, impact, rollout, backout, ...): id, name, text, and whether it is hidden. */
public class ChangePlanItem implements Parcelable {
    private final String id;
    private final String name;
    private final String description;
    private final boolean hidden;

    public ChangePlanItem(String id, String name, String description, boolean hidden) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.hidden = hidden;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel; swapping either side
        // swaps fields without any error.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        // Stored as 1 or 0; on read only 1 means hidden.
        dest.writeInt(hidden ? 1 : 0);
    }

    public static final Creator<ChangePlanItem> CREATOR = new Creator<ChangePlanItem>() {
        @Override
        public ChangePlanItem createFromParcel(Parcel in) {
            // Arguments are evaluated left to right, so the reads take id, name and description in
            // the order they were written.
            return new ChangePlanItem(in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public ChangePlanItem[] newArray(int size) {
            return new ChangePlanItem[size];
        }
    };
}
