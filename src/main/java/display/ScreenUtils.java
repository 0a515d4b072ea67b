package display;

/**
 * util.ScreenUtils under the name that the display package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
