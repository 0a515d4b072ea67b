package instrumentation;

/**
 * helper.ViewHelper under the name that the instrumentation package's callers import.
 */
public class ViewHelper extends helper.ViewHelper {

    protected ViewHelper() {
    }
}
