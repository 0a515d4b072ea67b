package endlessscroll;

/**
 * scroll.EndlessScrollCallback under the name that the endlessscroll package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
