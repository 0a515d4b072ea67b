package utils;

/**
 * util.ScreenUtils under the name that the utils package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
