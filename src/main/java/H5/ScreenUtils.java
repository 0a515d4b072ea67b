package H5;

/**
 * util.ScreenUtils under the name that the H5 package's callers import.
 */
public class ScreenUtils extends util.ScreenUtils {

    protected ScreenUtils() {
    }
}
