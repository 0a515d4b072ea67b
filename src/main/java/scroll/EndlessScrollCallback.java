package scroll;

/**
 * Marks a screen whose list loads more pages through an EndlessScrollListener.
 */
public interface EndlessScrollCallback {
}
