package util;

/**
 * helper.ViewHelper under the name that the util package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
