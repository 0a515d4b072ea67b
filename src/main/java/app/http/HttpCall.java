/*
 * Declares the operations of one HTTP call: running it or sending an HttpRequest for an
 * HttpResponse, cancelling it, reading its body, attaching callbacks, and queueing it with a
 * timeout in milliseconds.
 */
package app.http;

import net.HttpRequest;
import net.ResponseCallback;
import connection.ResponseBody;
import stream.HttpResponse;
import stream.QueuedCall;

public interface HttpCall {
    void execute();

    HttpResponse send(HttpRequest request);

    long contentLength(HttpRequest request);

    void cancel();

    ResponseBody getBody();

    void addCallback(ResponseCallback callback);

    QueuedCall enqueueTimed(ResponseCallback callback, long timeoutMillis);

    HttpRequest.Builder cacheBuilder(boolean enabled);

    void flushPending();
}
