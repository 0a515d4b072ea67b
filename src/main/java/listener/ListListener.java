package listener;

/**
 * Callback that a list screen ({@link app.list.ListView2}) reports to.
 */
public interface ListListener {
}
