package matcher;

import java.util.regex.Pattern;

/**
 * Tells whether a requester field's text names a person as "Name <email>", the form in which the
 * requester chooser fills the field.
 */
public final class RequesterValueMatcher {
    public static final Pattern NAME_WITH_EMAIL = Pattern.compile("^\\s*(.*?)\\s*<\\s*([^<>\\s]+@[^<>\\s]+)\\s*>\\s*$");

    private RequesterValueMatcher() {
    }

    public static boolean matches(String value) {
        return value != null && NAME_WITH_EMAIL.matcher(value).matches();
    }
}
