/*
 * Holds the three strings of a merge ticket and carries them across a Parcel, writing and reading
 * them in the same order.
 */
package mergeticket;

import android.os.Parcel;
import android.os.Parcelable;

/** A ticket offered as a merge candidate (or the one merged into): id, display id and subject. */
public class MergeTicket implements Parcelable {
    private final String id;
    private final String displayId;
    private final String subject;

    public MergeTicket(String id, String displayId, String subject) {
        this.id = id;
        this.displayId = displayId;
        this.subject = subject;
    }

    public String getId() {
        return id;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in createFromParcel; swapping two writes would swap
        // those fields on the other side.
        dest.writeString(id);
        dest.writeString(displayId);
        dest.writeString(subject);
    }

    public static final Creator<MergeTicket> CREATOR = new Creator<MergeTicket>() {
        @Override
        public MergeTicket createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the three reads fill id, display id
            // and subject in write order.
            return new MergeTicket(in.readString(), in.readString(), in.readString());
        }

        @Override
        public MergeTicket[] newArray(int size) {
            return new MergeTicket[size];
        }
    };
}
