package legacyhttp;

/** The legacy HTTP client under the package name some APIs import; see httpclient.HttpClient. */
public class HttpClient extends httpclient.HttpClient {
}
