package stream;

/**
 * The response that a synchronous {@link app.http.HttpCall#send} returns.
 */
public class HttpResponse {
}
