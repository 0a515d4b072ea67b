package clicktracking;

/**
 * helper.ViewHelper under the name that the clicktracking package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
