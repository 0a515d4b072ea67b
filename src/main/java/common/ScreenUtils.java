package common;

/**
 * util.ScreenUtils under the name that the common package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
