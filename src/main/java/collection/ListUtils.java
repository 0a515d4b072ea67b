package collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** A list of the collection's elements in its order; null for null. */
    public static List toList(Collection collection) {
        return collection == null ? null : new ArrayList<>(collection);
    }
}
