package navigation;

/** Where the workspace picker moves records to: a workspace, and optionally a group and an agent there. */
public class ChangeReference {
    private final Long workspaceId;
    private final Long groupId;
    private final Long agentId;

    public ChangeReference(Long workspaceId, Long groupId, Long agentId) {
        this.workspaceId = workspaceId;
        this.groupId = groupId;
        this.agentId = agentId;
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
