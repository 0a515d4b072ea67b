package textutils;

/** no.StringUtils under the name these screens import. */
public class StringUtils extends no.StringUtils {
}
