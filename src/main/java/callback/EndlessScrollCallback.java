package callback;

/**
 * scroll.EndlessScrollCallback under the name that the callback package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
