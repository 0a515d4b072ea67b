package functions;

/** Kotlin's Function2 under the shrunk package name the v2 change repository imports. */
public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
