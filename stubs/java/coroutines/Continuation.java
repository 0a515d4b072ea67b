package coroutines;

/** Kotlin's Continuation under the shrunk package name the v2 change interfaces import. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
