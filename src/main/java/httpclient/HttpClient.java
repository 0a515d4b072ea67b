/*
 * Every public request method ends in send, the only place a call is made. Post, put and delete
 * wrap their text through textBody. The entity methods turn a RequestEntity into bytes through
 * entityBody. Get sends no body. Send builds the request, runs it on the instance's OkHttpClient,
 * checks the status and only then converts the body; the two Gson instances are static and shared
 * by every client.
 */
package httpclient;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import httpentity.RequestEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import vendor.httpclient.HttpClientException;

/**
 * The app's legacy HTTP client: blocking calls that send the given headers and body to a full URL
 * and turn the answer into the requested type. String gives the raw body, JSONObject and
 * JSONArray the parsed body, any other type is read with Gson (snake_case JSON names to the
 * models' camelCase fields). With plainFieldNames set, Gson reads the JSON names as the fields
 * are written (the v2 endpoints answer that way). Any answer outside 2xx, and any failure to
 * connect or read, throws HttpClientException.
 */
public class HttpClient {
    /**
     * With this policy a JSON name such as ticket_id fills a field named ticketId, while
     * PLAIN_GSON needs ticketId in the JSON itself.
     */
    private static final Gson SNAKE_CASE_GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    private static final Gson PLAIN_GSON = new Gson();

    private final OkHttpClient client;

    public HttpClient() {
        // A connect that takes over 30 s, or a read that waits over 60 s, ends as an IOException
        // and so as HttpClientException with code -1.
        this(new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build());
    }

    /**
     * Lets a subclass supply its own OkHttpClient; that client serves every call this instance
     * makes.
     */
    protected HttpClient(OkHttpClient client) {
        this.client = client;
    }

    public <T> T get(String tag, Map<String, String> headers, String url, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "GET", headers, url, null, plainFieldNames, type);
    }

    /** The same GET under the name some APIs call. */
    public <T> T execute(String tag, Map<String, String> headers, String url, boolean plainFieldNames, Type type) throws HttpClientException {
        return get(tag, headers, url, plainFieldNames, type);
    }

    public <T> T post(String tag, Map<String, String> headers, String url, String body, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "POST", headers, url, textBody(body, contentType), plainFieldNames, type);
    }

    public <T> T put(String tag, Map<String, String> headers, String url, String body, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "PUT", headers, url, textBody(body, contentType), plainFieldNames, type);
    }

    /**
     * A null body still goes out as an empty body with the given content type.
     */
    public <T> T delete(String tag, Map<String, String> headers, String url, String body, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "DELETE", headers, url, textBody(body, contentType), plainFieldNames, type);
    }

    /** POST under its short name. */
    public <T> T c(String tag, Map<String, String> headers, String url, String body, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return post(tag, headers, url, body, contentType, plainFieldNames, type);
    }

    /** DELETE under its short name. */
    public <T> T b(String tag, Map<String, String> headers, String url, String body, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return delete(tag, headers, url, body, contentType, plainFieldNames, type);
    }

    public <T> T postMultipart(String tag, Map<String, String> headers, String url, RequestEntity entity, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "POST", headers, url, entityBody(entity, contentType), plainFieldNames, type);
    }

    public <T> T postEntity(String tag, Map<String, String> headers, String url, RequestEntity entity, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return postMultipart(tag, headers, url, entity, contentType, plainFieldNames, type);
    }

    public <T> T sendEntity(String tag, Map<String, String> headers, String url, RequestEntity entity, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return postMultipart(tag, headers, url, entity, contentType, plainFieldNames, type);
    }

    /** A multipart body sent with PUT. */
    public <T> T putEntity(String tag, Map<String, String> headers, String url, RequestEntity entity, String contentType, boolean plainFieldNames, Type type) throws HttpClientException {
        return send(tag, "PUT", headers, url, entityBody(entity, contentType), plainFieldNames, type);
    }

    private static RequestBody textBody(String body, String contentType) {
        // A null body becomes an empty one, so POST, PUT and DELETE always hand OkHttp a body; a
        // null content type sends it with no media type.
        return RequestBody.create(body == null ? "" : body, contentType == null ? null : MediaType.parse(contentType));
    }

    /**
     * The whole multipart body is built in memory before sending; a failure reading a part is
     * reported with code -1, like every other failure that has no HTTP status.
     */
    private static RequestBody entityBody(RequestEntity entity, String contentType) throws HttpClientException {
        try {
            return RequestBody.create(entity.toByteArray(), MediaType.parse(contentType));
        } catch (IOException e) {
            throw new HttpClientException(-1, "Could not read the request body: " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T send(String tag, String method, Map<String, String> headers, String url, RequestBody body, boolean plainFieldNames, Type type) throws HttpClientException {
        Request.Builder request = new Request.Builder().method(method, body).tag(tag);
        try {
            // OkHttp rejects a malformed URL, or one whose scheme is not http or https, with
            // IllegalArgumentException, before any network work.
            request.url(url);
        } catch (IllegalArgumentException e) {
            throw new HttpClientException(-1, "Bad URL: " + url, e);
        }
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // Null values are skipped rather than sent; header() replaces an earlier value
                // under the same name.
                if (header.getValue() != null) {
                    request.header(header.getKey(), header.getValue());
                }
            }
        }
        String text;
        int status;
        // The body is read inside the try, so the response is closed only after it is consumed.
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody responseBody = response.body();
            text = responseBody == null ? "" : responseBody.string();
            status = response.code();
        } catch (IOException e) {
            throw new HttpClientException(-1, method + " " + url + " failed: " + e.getMessage(), e);
        }
        // The body was read first, so the error carries it: a 404 gives code 404 and the message
        // "GET <url> answered 404: <body>".
        if (status < 200 || status >= 300) {
            throw new HttpClientException(status, method + " " + url + " answered " + status + ": " + text, null);
        }
        try {
            // Types are compared by identity. A String request returns the body as it is, even
            // when it is empty. An empty body asked for as JSONObject or JSONArray fails to parse.
            if (type == String.class) {
                return (T) text;
            } else if (type == JSONObject.class) {
                return (T) new JSONObject(text);
            } else if (type == JSONArray.class) {
                return (T) new JSONArray(text);
            }
            return (T) (plainFieldNames ? PLAIN_GSON : SNAKE_CASE_GSON).fromJson(text, type);
        } catch (Exception e) {
            // Parse errors keep the 2xx status, which sets them apart from connection failures
            // (-1) and error answers.
            throw new HttpClientException(status, "Unreadable answer from " + url + ": " + e.getMessage(), e);
        }
    }
}
