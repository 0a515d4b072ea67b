package utils;

/**
 * helper.ViewHelper under the name that the utils package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
