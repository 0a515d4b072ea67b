package f1;

/** The legacy HTTP client under the package name some APIs import; see httpclient.HttpClient. */
public class HttpClient extends httpclient.HttpClient {
}
