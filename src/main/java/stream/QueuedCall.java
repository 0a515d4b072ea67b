package stream;

/**
 * Handle for a request queued with a timeout by {@link app.http.HttpCall#enqueueTimed}.
 */
public class QueuedCall {
}
