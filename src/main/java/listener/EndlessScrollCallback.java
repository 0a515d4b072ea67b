package listener;

/**
 * scroll.EndlessScrollCallback under the name that the listener package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
