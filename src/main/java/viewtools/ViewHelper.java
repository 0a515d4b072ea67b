package viewtools;

/**
 * helper.ViewHelper under the name that the viewtools package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
