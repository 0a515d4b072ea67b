package android.support.v4.util;

/**
 * Stand-in for the old support-v4 SparseArrayCompat for material-calendarview 1.4.3. It is
 * AndroidX's SparseArrayCompat.
 */
public class SparseArrayCompat<E> extends androidx.collection.SparseArrayCompat<E> {
}
