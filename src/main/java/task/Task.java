package task;

/** A task of a ticket, change or asset: id, title, status and the agent it is assigned to. */
public class Task {
    private final String id;
    private final String title;
    private final String status;
    private final String agentName;

    public Task(String id, String title, String status, String agentName) {
        this.id = id;
        this.title = title;
        this.status = status;
        this.agentName = agentName;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getAgentName() {
        return agentName;
    }
}
