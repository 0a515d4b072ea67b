/*
 * Holds a target workspace id with an optional group and agent, and passes them through a Parcel.
 * MoveWorkspaceResult reuses this parcel constructor and its write order, adding only its own
 * CREATOR.
 */
package workspace;

import android.os.Parcel;
import android.os.Parcelable;

/** The workspace a ticket is to move to, with the group and agent chosen there (null: none). */
public class WorkspaceSelection implements Parcelable {
    private final long workspaceId;
    private final Long groupId;
    private final Long agentId;

    public WorkspaceSelection(long workspaceId, Long groupId, Long agentId) {
        this.workspaceId = workspaceId;
        this.groupId = groupId;
        this.agentId = agentId;
    }

    protected WorkspaceSelection(Parcel in) {
        workspaceId = in.readLong();
        // readValue pairs with writeValue, which writes a type tag before the number, so a null
        // group or agent comes back as null. readLong could not carry a null.
        groupId = (Long) in.readValue(Long.class.getClassLoader());
        agentId = (Long) in.readValue(Long.class.getClassLoader());
    }

    public long getWorkspaceId() {
        return workspaceId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getAgentId() {
        return agentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive id goes first with writeLong, matching the readLong that begins the parcel
        // constructor.
        dest.writeLong(workspaceId);
        dest.writeValue(groupId);
        dest.writeValue(agentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WorkspaceSelection> CREATOR = new Creator<WorkspaceSelection>() {
        @Override
        public WorkspaceSelection createFromParcel(Parcel source) {
            return new WorkspaceSelection(source);
        }

        @Override
        public WorkspaceSelection[] newArray(int size) {
            return new WorkspaceSelection[size];
        }
    };
}
