package listhelper;

/**
 * scroll.EndlessScrollCallback under the name that the listhelper package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
