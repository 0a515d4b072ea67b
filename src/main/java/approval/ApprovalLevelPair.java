package approval;

/** Whether a control (such as adding a child ticket) is shown, and whether it can be used. */
public class ApprovalLevelPair {
    private final boolean visible;
    private final boolean enabled;

    public ApprovalLevelPair(boolean visible, boolean enabled) {
        this.visible = visible;
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
