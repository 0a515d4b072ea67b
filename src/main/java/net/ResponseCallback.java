package net;

/**
 * Receives the outcome of an asynchronous {@link app.http.HttpCall}.
 */
public interface ResponseCallback {
}
