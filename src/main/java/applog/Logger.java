package applog;

/** The app's log under the package name the migration code imports; see logging.Logger. */
public class Logger extends logging.Logger {

    /** Logs a caught exception. */
    public static void c(String tag, Throwable throwable) {
        logException(tag, throwable);
    }
}
