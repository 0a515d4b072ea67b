package widget;

/**
 * helper.ViewHelper under the name that the widget package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
