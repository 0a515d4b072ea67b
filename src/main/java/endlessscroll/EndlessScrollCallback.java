package endlessscroll;

/**
 * scroll.EndlessScrollCallback under the name that the G5 package's callers import.
 */
public interface EndlessScrollCallback extends scroll.EndlessScrollCallback {
}
