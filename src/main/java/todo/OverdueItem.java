package todo;

/** An item of the agent's to-do that is past its due time and not done. */
public class OverdueItem extends TodoItem {
}
