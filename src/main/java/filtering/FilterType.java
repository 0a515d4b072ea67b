package filtering;

/** Whether a list shows a saved view or filters the user applied themselves. */
public enum FilterType {
    SAVED_VIEW,
    CUSTOM
}
