package viewutil;

/**
 * helper.ViewHelper under the name that the viewutil package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
