package lifecycle;

/**
 * helper.ViewHelper under the name that the lifecycle package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
