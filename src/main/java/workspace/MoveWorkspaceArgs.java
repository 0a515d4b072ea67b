/*
 * Carries a ticket's display id and its present workspace id between screens as a Parcelable. The
 * parcel constructor and writeToParcel must keep the same field order, and CREATOR is what Android
 * uses to rebuild the object.
 */
package workspace;

import android.os.Parcel;
import android.os.Parcelable;

/** The ticket to move and the workspace it is in now (the one not offered). */
public class MoveWorkspaceArgs implements Parcelable {
    private final String ticketDisplayId;
    private final String currentWorkspaceId;

    public MoveWorkspaceArgs(String ticketDisplayId, String currentWorkspaceId) {
        this.ticketDisplayId = ticketDisplayId;
        this.currentWorkspaceId = currentWorkspaceId;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. Swapping the two reads would silently
     * exchange the ids.
     */
    protected MoveWorkspaceArgs(Parcel in) {
        ticketDisplayId = in.readString();
        currentWorkspaceId = in.readString();
    }

    public String getTicketDisplayId() {
        return ticketDisplayId;
    }

    public String getCurrentWorkspaceId() {
        return currentWorkspaceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ticketDisplayId);
        dest.writeString(currentWorkspaceId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild the object, so it must keep
     * that name.
     */
    public static final Creator<MoveWorkspaceArgs> CREATOR = new Creator<MoveWorkspaceArgs>() {
        @Override
        public MoveWorkspaceArgs createFromParcel(Parcel source) {
            return new MoveWorkspaceArgs(source);
        }

        @Override
        public MoveWorkspaceArgs[] newArray(int size) {
            return new MoveWorkspaceArgs[size];
        }
    };
}
