package workspace;

import android.os.Parcel;
import android.os.Parcelable;

/** What the workspace picker returns: where the record goes. */
public class MoveWorkspaceResult implements Parcelable {
    private final WorkspaceSelection selection;

    public MoveWorkspaceResult(WorkspaceSelection selection) {
        this.selection = selection;
    }

    public WorkspaceSelection getSelection() {
        return selection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(selection);
    }

    public static final Creator<MoveWorkspaceResult> CREATOR = new Creator<MoveWorkspaceResult>() {
        @Override
        public MoveWorkspaceResult createFromParcel(Parcel source) {
            return new MoveWorkspaceResult((WorkspaceSelection) source.readSerializable());
        }

        @Override
        public MoveWorkspaceResult[] newArray(int size) {
            return new MoveWorkspaceResult[size];
        }
    };
}
