package viewhelpers;

/**
 * helper.ViewHelper under the name that the viewhelpers package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
