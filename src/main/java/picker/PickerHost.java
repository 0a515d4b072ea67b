package picker;

/** A screen that starts pickers (attachment, requester, category) for a form. */
public interface PickerHost {
    /** Starts one picker. */
    interface Launcher {
        void launch();
    }
}
