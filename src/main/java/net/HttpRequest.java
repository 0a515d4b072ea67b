package net;

/**
 * One request that an {@link app.http.HttpCall} sends.
 */
public class HttpRequest {

    /**
     * Builds a request.
     */
    public static class Builder {
    }
}
