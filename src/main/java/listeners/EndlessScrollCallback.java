package listeners;

/**
 * scroll.EndlessScrollCallback under the name that the listeners package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
