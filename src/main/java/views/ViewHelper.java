package views;

/**
 * helper.ViewHelper under the name that the views package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
