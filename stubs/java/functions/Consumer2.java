package functions;

/** Stand-in for RxJava's Consumer under the shrunk name the catalog request presenter casts to (functions.Consumer2); it is that type. */
public interface Consumer2<T> extends io.reactivex.rxjava3.functions.Consumer<T> {
}
