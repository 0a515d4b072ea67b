package screen;

/**
 * util.ScreenUtils under the name that the screen package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
