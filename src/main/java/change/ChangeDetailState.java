package change;

/** A change's detail page state (changedetail.ChangeDetailState) under the name the list view contract imports. */
public final class ChangeDetailState {
    private final changedetail.ChangeDetailState state;

    public ChangeDetailState(changedetail.ChangeDetailState state) {
        this.state = state;
    }

    public changedetail.ChangeDetailState getState() {
        return state;
    }
}
