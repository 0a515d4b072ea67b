package uiutils;

/**
 * util.ScreenUtils under the name that the uiutils package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
