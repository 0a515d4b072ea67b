package tasklist;

/** The task under the name the module task list imports; see task.Task. */
public class Task extends task.Task {
}
