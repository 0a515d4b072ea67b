package vendor.httpclient;

/**
 * Stand-in for the vendor SDK's HTTP client exception: what the app's legacy HTTP client throws
 * when a request fails. The status code is the HTTP status of the answer, or -1 when no answer
 * came (no connection, TLS failure, unreadable body).
 */
public class HttpClientException extends Exception {
    private final int statusCode;

    public HttpClientException(int statusCode, String message, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
