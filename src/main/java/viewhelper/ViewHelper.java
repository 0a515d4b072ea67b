package viewhelper;

/**
 * helper.ViewHelper under the name that the viewhelper package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
