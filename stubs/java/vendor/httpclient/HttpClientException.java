package vendor.httpclient;

/**
 * Stand-in for the vendor HTTP client's error: a failed request, with the HTTP status code when
 * the server answered (0 when it did not).
 */
public class HttpClientException extends RuntimeException {
    private final int statusCode;

    public HttpClientException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public HttpClientException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
