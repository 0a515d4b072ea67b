package tracking;

/**
 * helper.ViewHelper under the name that the tracking package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }

    /** A tap on a view that opens something: taps that follow at once are ignored. */
    public static void onViewClicked(android.view.View view) {
        preventDoubleClick(view);
    }
}
