package helpers;

/**
 * util.ScreenUtils under the name that the helpers package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
