/*
 * An interface, where RxJava's Observable is an abstract class; E wraps RxJava's
 * Observable.fromCallable in a new p_2, and every other method has no body.
 */
package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava's Observable under its readable name, as the user interactor names it
 * (Bl.Observable). It is the readable face of Bl.p_2, which implements every operator;
 * E (fromCallable) makes a p_2.
 */
public interface Observable<T> extends ObservableSource<T> {

    static <T> p_2<T> E(Callable<? extends T> callable) {
        return new p_2<>(io.reactivex.rxjava3.core.Observable.fromCallable(callable));
    }

    <R> p_2<R> H(Function<? super T, ? extends R> mapper);

    <R> p_2<R> k(Function<? super T, ? extends Iterable<? extends R>> mapper);

    <R> p_2<R> y(Function<? super T, ? extends Iterable<? extends R>> mapper);

    <R> p_2<R> B(Function<? super T, ? extends SingleSource<? extends R>> mapper);

    <R> p_2<R> l(Function<? super T, ? extends SingleSource<? extends R>> mapper);

    <R> p_2<R> map(Function<? super T, ? extends R> mapper);

    p_2<T> filter(Predicate<? super T> predicate);

    w_2<List<T>> toList();

    <R> p_2<R> flatMapIterable(Function<? super T, ? extends Iterable<? extends R>> mapper);

    <K, V> w_2<Map<K, V>> R(Function<? super T, ? extends K> keySelector,
            Function<? super T, ? extends V> valueSelector, Supplier<? extends Map<K, V>> mapSupplier);

    w_2<List<T>> P();

    <R> p_2<R> I(ObservableTransformer<? super T, ? extends R> transformer);

    c_2 L(Consumer<? super T> onNext, Consumer<? super Throwable> onError);
}
