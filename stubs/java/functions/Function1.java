package functions;

/** Kotlin's Function1 under the shrunk package name the v2 change repository imports. */
public interface Function1<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
