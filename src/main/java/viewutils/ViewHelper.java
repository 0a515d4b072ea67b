package viewutils;

/**
 * helper.ViewHelper under the name that the viewutils package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
