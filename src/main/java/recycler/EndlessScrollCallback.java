package recycler;

/**
 * scroll.EndlessScrollCallback under the name that the recycler package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
