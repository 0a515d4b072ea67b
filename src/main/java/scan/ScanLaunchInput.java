package scan;

/** The asset to scan (audit): its display id and its workspace. */
public class ScanLaunchInput {
    private final String displayId;
    private final String workspaceId;

    public ScanLaunchInput(String displayId, String workspaceId) {
        this.displayId = displayId;
        this.workspaceId = workspaceId;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getWorkspaceId() {
        return workspaceId;
    }
}
