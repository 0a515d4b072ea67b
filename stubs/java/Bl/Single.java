/*
 * An interface, where RxJava's Single is an abstract class. Each static factory only forwards to a
 * w_2 method, so just, zip, error and fromCallable give the same result as o, C, h and m.
 */
package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function3;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava's Single under its readable name, as the interactors, the data APIs and the
 * agent ticket presenter name it (Bl.Single; rx.Single and reactive.Single import it). It is the
 * readable face of Bl.w_2, which implements every operator; the factories here make w_2s.
 */
public interface Single<T> extends SingleSource<T> {

    static <T> w_2<T> m(Callable<? extends T> callable) {
        return w_2.m(callable);
    }

    static <T> w_2<T> fromCallable(Callable<? extends T> callable) {
        return w_2.m(callable);
    }

    static <T> w_2<T> e(SingleOnSubscribe<T> source) {
        return w_2.e(source);
    }

    static <T> w_2<T> h(Throwable error) {
        return w_2.h(error);
    }

    static <T> w_2<T> error(Throwable error) {
        return w_2.h(error);
    }

    static <T> w_2<T> just(T item) {
        return w_2.o(item);
    }

    static <T> w_2<T> o(T item) {
        return w_2.o(item);
    }

    static <T1, T2, R> w_2<R> C(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return w_2.C(first, second, zipper);
    }

    static <T1, T2, R> w_2<R> zip(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return w_2.C(first, second, zipper);
    }

    static <T1, T2, T3, R> w_2<R> B(SingleSource<? extends T1> first, SingleSource<? extends T2> second,
            SingleSource<? extends T3> third, Function3<? super T1, ? super T2, ? super T3, ? extends R> zipper) {
        return w_2.B(first, second, third, zipper);
    }

    <R> w_2<R> p(Function<? super T, ? extends R> mapper);

    <R> w_2<R> map(Function<? super T, ? extends R> mapper);

    <R> w_2<R> k(Function<? super T, ? extends SingleSource<? extends R>> mapper);

    <R> w_2<R> flatMap(Function<? super T, ? extends SingleSource<? extends R>> mapper);

    b_2 l(Function<? super T, ? extends CompletableSource> mapper);

    b_2 flatMapCompletable(Function<? super T, ? extends CompletableSource> mapper);

    <R> w_2<R> d(SingleTransformer<? super T, ? extends R> transformer);

    w_2<T> q(Scheduler scheduler);

    w_2<T> r(Function<? super Throwable, ? extends SingleSource<? extends T>> fallback);

    w_2<T> f(Consumer<? super Throwable> onError);

    w_2<T> onErrorReturn(Function<Throwable, ? extends T> fallback);

    w_2<T> t(T item);

    b_2 n();

    b_2 y();

    p_2<T> z();

    p_2<T> toObservable();

    c_2 v(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError);

    c_2 u(Consumer<? super T> onSuccess);

    c_2 subscribe(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError);
}
