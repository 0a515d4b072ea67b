package parser;

import java.util.regex.Matcher;

import matcher.RequesterValueMatcher;

/** Takes the email out of a requester field's "Name <email>" text; other text is returned trimmed. */
public final class RequesterValueParser {
    private RequesterValueParser() {
    }

    public static String parse(String value) {
        if (value == null) {
            return null;
        }
        Matcher matcher = RequesterValueMatcher.NAME_WITH_EMAIL.matcher(value);
        return matcher.matches() ? matcher.group(2) : value.trim();
    }
}
