package ne;

/** Stand-in for Dagger's dagger.internal.Factory under the shrunk name the code uses (ne.c_2); it is that type. */
public interface c_2<T> extends dagger.internal.Factory<T> {
}
