/*
 * Wraps an RxJava 3 Completable and gives back a new b_2 from each operator; a b_2 passed in as a
 * source is unwrapped, so the wrappers never stack.
 */
package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava's Completable under the shrunk name the code uses (Bl.b_2; readable face
 * Bl.Completable), with the shrunk
 * member names the code calls (e = complete, l = error, m = fromAction, b = andThen,
 * t = subscribe, ...). Every operator hands on to RxJava 3.
 */
public class b_2 implements Completable {
    final io.reactivex.rxjava3.core.Completable c;

    public b_2(CompletableSource source) {
        c = source instanceof b_2 ? ((b_2) source).c : io.reactivex.rxjava3.core.Completable.wrap(source);
    }

    @Override
    public void subscribe(CompletableObserver observer) {
        c.subscribe(observer);
    }

    /** The RxJava 3 Completable behind this one. */
    public io.reactivex.rxjava3.core.Completable completable() {
        return c;
    }

    /** What b_2.g runs for each subscriber. */
    public interface OnSubscribe {
        void subscribe(Bl.c_2 emitter) throws Throwable;
    }

    public static b_2 e() {
        return new b_2(io.reactivex.rxjava3.core.Completable.complete());
    }

    public static b_2 l(Throwable error) {
        return new b_2(io.reactivex.rxjava3.core.Completable.error(error));
    }

    public static b_2 m(Action action) {
        return new b_2(io.reactivex.rxjava3.core.Completable.fromAction(action));
    }

    public static b_2 n(Callable<?> callable) {
        return new b_2(io.reactivex.rxjava3.core.Completable.fromCallable(callable));
    }

    public static b_2 o(SingleSource<?> single) {
        return new b_2(io.reactivex.rxjava3.core.Completable.fromSingle(single));
    }

    public static b_2 g(OnSubscribe source) {
        // Each subscriber's RxJava emitter is wrapped in a fresh Bl.c_2, which passes every call
        // straight through.
        return new b_2(io.reactivex.rxjava3.core.Completable.create(emitter -> source.subscribe(Bl.c_2.of(emitter))));
    }

    public static b_2 h(Supplier<? extends CompletableSource> supplier) {
        return new b_2(io.reactivex.rxjava3.core.Completable.defer(supplier));
    }

    public static b_2 p(Iterable<? extends CompletableSource> sources) {
        return new b_2(io.reactivex.rxjava3.core.Completable.concat(sources));
    }

    public static b_2 q(CompletableSource... sources) {
        return new b_2(io.reactivex.rxjava3.core.Completable.concatArray(sources));
    }

    public b_2 b(CompletableSource next) {
        return new b_2(c.andThen(next));
    }

    public b_2 andThen(CompletableSource next) {
        return b(next);
    }

    public <T> w_2<T> c(SingleSource<T> next) {
        return new w_2<>(c.andThen(next));
    }

    public b_2 f(CompletableTransformer transformer) {
        return new b_2(c.compose(transformer));
    }

    public b_2 i(Action onComplete) {
        return new b_2(c.doOnComplete(onComplete));
    }

    public b_2 j(Consumer<? super Throwable> onError) {
        return new b_2(c.doOnError(onError));
    }

    public <T> w_2<T> x(Supplier<? extends T> completionValue) {
        return new w_2<>(c.toSingle(completionValue));
    }

    public c_2 t(Action onComplete, Consumer<? super Throwable> onError) {
        // RxJava's subscribe returns its Disposable directly; here it comes back wrapped as an
        // El.c_2.
        return c_2.of(c.subscribe(onComplete, onError));
    }

    /** toSingleDefault: the value once this completes. */
    public <T> w_2<T> y(T completionValue) {
        return x(() -> completionValue);
    }

    public b_2 compose(CompletableTransformer transformer) {
        return f(transformer);
    }

    public c_2 subscribe(Action onComplete, Consumer<? super Throwable> onError) {
        return t(onComplete, onError);
    }
}
