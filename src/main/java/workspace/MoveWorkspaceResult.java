package workspace;

import android.os.Parcel;

/** What the move workspace screen hands back to the ticket or change page: the chosen workspace selection. */
public class MoveWorkspaceResult extends WorkspaceSelection {
    public MoveWorkspaceResult(long workspaceId, Long groupId, Long agentId) {
        super(workspaceId, groupId, agentId);
    }

    protected MoveWorkspaceResult(Parcel in) {
        super(in);
    }

    public static final Creator<MoveWorkspaceResult> CREATOR = new Creator<MoveWorkspaceResult>() {
        @Override
        public MoveWorkspaceResult createFromParcel(Parcel source) {
            return new MoveWorkspaceResult(source);
        }

        @Override
        public MoveWorkspaceResult[] newArray(int size) {
            return new MoveWorkspaceResult[size];
        }
    };
}
