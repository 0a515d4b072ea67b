package listmodel;

/** Whether the ticket rows show expanded. */
public class ExpandState {
    private final boolean expanded;

    public ExpandState(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
