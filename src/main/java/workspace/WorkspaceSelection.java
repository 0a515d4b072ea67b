package workspace;

import java.io.Serializable;

/** Where a record moves: the workspace, and optionally the group and agent it goes to there. */
public class WorkspaceSelection implements Serializable {
    private final long workspaceId;
    private final Long groupId;
    private final Long agentId;

    public WorkspaceSelection(long workspaceId, Long groupId, Long agentId) {
        this.workspaceId = workspaceId;
        this.groupId = groupId;
        this.agentId = agentId;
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
}
