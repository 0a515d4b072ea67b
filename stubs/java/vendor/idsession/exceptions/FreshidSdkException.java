package vendor.idsession.exceptions;

/** Stand-in for the sign-in service's error. */
public class FreshidSdkException extends Exception {
    public FreshidSdkException(String message) {
        super(message);
    }

    public FreshidSdkException(String message, Throwable cause) {
        super(message, cause);
    }
}
