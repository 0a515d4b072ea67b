package workspace;

import java.io.Serializable;

/** What the workspace picker opens with: the record to move. */
public class MoveWorkspaceArgs implements Serializable {
    private final WorkspacePickerArgs picker;
    private final long recordId;

    public MoveWorkspaceArgs(WorkspacePickerArgs picker, long recordId) {
        this.picker = picker;
        this.recordId = recordId;
    }

    public WorkspacePickerArgs getPicker() {
        return picker;
    }

    public long getRecordId() {
        return recordId;
    }
}
