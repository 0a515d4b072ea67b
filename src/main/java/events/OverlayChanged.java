package events;

/**
 * Posted when home shows or hides an overlay (a coach mark or the profile dialog) above its
 * section.
 */
public final class OverlayChanged {
    private final boolean visible;

    public OverlayChanged(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
