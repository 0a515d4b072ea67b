package recordmove;

/** Where records are moved or linked to (navigation.ChangeReference) under the name these screens import. */
public class ChangeReference extends navigation.ChangeReference {
    public ChangeReference(Long workspaceId, Long groupId, Long agentId) {
        super(workspaceId, groupId, agentId);
    }
}
