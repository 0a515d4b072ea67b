package view;

/**
 * helper.ViewHelper under the name that the view package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
