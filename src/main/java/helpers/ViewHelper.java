package helpers;

/**
 * helper.ViewHelper under the name that the helpers package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
