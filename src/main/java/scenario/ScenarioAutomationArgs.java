package scenario;

import java.io.Serializable;

/** What the scenario screen opens on: the ticket and its workspace. */
public class ScenarioAutomationArgs implements Serializable {
    private final long ticketId;
    private final Long workspaceId;

    public ScenarioAutomationArgs(long ticketId, Long workspaceId) {
        this.ticketId = ticketId;
        this.workspaceId = workspaceId;
    }

    public long getTicketId() {
        return ticketId;
    }

    public Long getWorkspaceId() {
        return workspaceId;
    }
}
