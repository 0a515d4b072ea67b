/*
 * Holds the ids of the changes to move and the workspace, group and agent they go to. All four are
 * set once, in the constructor. ChangeRemoteDataSource copies them into the bulk move request.
 */
package talnero.features.change.data.model;

import java.util.List;

/** Changes to move, and their new workspace, group and agent. */
public class MoveWorkspaceChangeParam {
    private final List<Long> changeIds;
    /**
     * Boxed, so the workspace, group and agent can each be null; they are passed on unchanged.
     */
    private final Long workspaceId;
    private final Long groupId;
    private final Long agentId;

    public MoveWorkspaceChangeParam(List<Long> changeIds, Long workspaceId, Long groupId, Long agentId) {
        this.changeIds = changeIds;
        this.workspaceId = workspaceId;
        this.groupId = groupId;
        this.agentId = agentId;
    }

    public List<Long> getChangeIds() {
        return changeIds;
    }

    public Long getWorkspaceId() {
        return workspaceId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getAgentId() {
        return agentId;
    }
}
