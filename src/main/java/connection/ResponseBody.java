package connection;

/**
 * The body of an HTTP response.
 */
public class ResponseBody {
}
