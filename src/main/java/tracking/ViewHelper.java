package tracking;

/**
 * helper.ViewHelper under the name that the tracking package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
