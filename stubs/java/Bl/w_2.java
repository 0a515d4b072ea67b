/*
 * Wraps an RxJava 3 Single and gives back a new w_2, b_2 or p_2 from each operator; a w_2 passed
 * in as a source is unwrapped, so the wrappers never stack.
 */
package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava's Single under the shrunk name the code uses (Bl.w_2; readable face
 * Bl.Single), with the shrunk
 * member names the code calls (m = fromCallable, p = map, k = flatMap, v = subscribe, ...).
 * Every operator hands on to RxJava 3.
 */
public class w_2<T> implements Single<T> {
    final io.reactivex.rxjava3.core.Single<T> s;

    @SuppressWarnings("unchecked")
    public w_2(SingleSource<T> source) {
        s = source instanceof w_2 ? ((w_2<T>) source).s : io.reactivex.rxjava3.core.Single.wrap(source);
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        s.subscribe(observer);
    }

    /** The RxJava 3 Single behind this one. */
    public io.reactivex.rxjava3.core.Single<T> single() {
        return s;
    }

    public static <T> w_2<T> m(Callable<? extends T> callable) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.fromCallable(callable));
    }

    public static <T> w_2<T> e(SingleOnSubscribe<T> source) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.create(source));
    }

    public static <T> w_2<T> h(Throwable error) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.error(error));
    }

    public static <T> w_2<T> o(T item) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.just(item));
    }

    public static <T1, T2, R> w_2<R> C(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.zip(first, second, zipper));
    }

    public static <T1, T2, T3, R> w_2<R> B(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            SingleSource<? extends T3> third, Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return new w_2<>(io.reactivex.rxjava3.core.Single.zip(first, second, third, zipper));
    }

    public <R> w_2<R> p(Function<? super T, ? extends R> mapper) {
        return new w_2<>(s.map(mapper));
    }

    public <R> w_2<R> map(Function<? super T, ? extends R> mapper) {
        return p(mapper);
    }

    public <R> w_2<R> k(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return new w_2<>(s.flatMap(mapper));
    }

    public <R> w_2<R> flatMap(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return k(mapper);
    }

    public b_2 l(Function<? super T, ? extends CompletableSource> mapper) {
        return new b_2(s.flatMapCompletable(mapper));
    }

    public b_2 flatMapCompletable(Function<? super T, ? extends CompletableSource> mapper) {
        return l(mapper);
    }

    @SuppressWarnings("unchecked")
    public <R> w_2<R> d(SingleTransformer<? super T, ? extends R> transformer) {
        // The casts hand the transformer the underlying RxJava Single rather than this w_2, and
        // the result is wrapped again.
        return new w_2<>((SingleSource<R>) ((SingleTransformer<T, R>) transformer).apply(s));
    }

    public w_2<T> q(Scheduler scheduler) {
        return new w_2<>(s.subscribeOn(scheduler));
    }

    public w_2<T> subscribeOn(Scheduler scheduler) {
        return q(scheduler);
    }

    public w_2<T> r(Function<? super Throwable, ? extends SingleSource<? extends T>> fallback) {
        return new w_2<>(s.onErrorResumeNext(fallback));
    }

    public w_2<T> f(Consumer<? super Throwable> onError) {
        return new w_2<>(s.doOnError(onError));
    }

    public w_2<T> onErrorReturn(Function<Throwable, ? extends T> fallback) {
        return new w_2<>(s.onErrorReturn(fallback));
    }

    public w_2<T> t(T item) {
        return new w_2<>(s.onErrorReturnItem(item));
    }

    public b_2 n() {
        return new b_2(s.ignoreElement());
    }

    public b_2 y() {
        return n();
    }

    public p_2<T> z() {
        return new p_2<>(s.toObservable());
    }

    public p_2<T> toObservable() {
        return z();
    }

    public c_2 v(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        // RxJava's subscribe returns its Disposable directly; here it comes back wrapped as an
        // El.c_2, as it does in u.
        return c_2.of(s.subscribe(onSuccess, onError));
    }

    public c_2 subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return v(onSuccess, onError);
    }

    public c_2 u(Consumer<? super T> onSuccess) {
        return c_2.of(s.subscribe(onSuccess));
    }

    public <R> w_2<R> compose(SingleTransformer<? super T, ? extends R> transformer) {
        return d(transformer);
    }

    public w_2<T> doOnSuccess(Consumer<? super T> onSuccess) {
        return new w_2<>(s.doOnSuccess(onSuccess));
    }
}
