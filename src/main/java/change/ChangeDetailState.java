package change;

/** A change's detail page state (Q2.ChangeDetailState) under the name the list view contract imports. */
public final class ChangeDetailState {
    private final Q2.ChangeDetailState state;

    public ChangeDetailState(Q2.ChangeDetailState state) {
        this.state = state;
    }

    public Q2.ChangeDetailState getState() {
        return state;
    }
}
