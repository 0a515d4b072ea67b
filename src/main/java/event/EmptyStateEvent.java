package event;

/**
 * Posted when a home section's list turns empty or gets items again; a section's header shows or
 * hides its empty-state hint on it. Posted without a value, it asks for the empty state.
 */
public final class EmptyStateEvent {
    private final boolean hasItems;

    public EmptyStateEvent() {
        this(false);
    }

    public EmptyStateEvent(boolean hasItems) {
        this.hasItems = hasItems;
    }

    public boolean hasItems() {
        return hasItems;
    }
}
