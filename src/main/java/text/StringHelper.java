package text;

/** String comparisons that take null. */
public final class StringHelper {
    private StringHelper() {
    }

    public static boolean equals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
