package em;

/** Stand-in for kotlin.coroutines.Continuation under the shrunk name the code uses (em.d); it is that type. */
public interface d<T> extends kotlin.coroutines.Continuation<T> {
}
