package H4;

/** A task (task.Task) under the name the module task list imports. */
public class Task extends task.Task {
    public Task(String id, String title, String status, String agentName) {
        super(id, title, status, agentName);
    }
}
