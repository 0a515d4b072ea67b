/*
 * Wraps an RxJava 3 Observable and gives back a new p_2 from each operator; a p_2 passed in as a
 * source is unwrapped, so the wrappers never stack.
 */
package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RxJava's Observable under the shrunk name the code uses (Bl.p_2; readable faces
 * Bl.Observable and rx.Flowable), with the shrunk
 * member names the code calls (H = map, k/y = flatMapIterable, B = concatMapSingle,
 * P = toList, L = subscribe, ...). Every operator hands on to RxJava 3.
 */
public class p_2<T> implements rx.Flowable<T> {
    final Observable<T> o;

    @SuppressWarnings("unchecked")
    public p_2(ObservableSource<T> source) {
        o = source instanceof p_2 ? ((p_2<T>) source).o : Observable.wrap(source);
    }

    @Override
    public void subscribe(Observer<? super T> observer) {
        o.subscribe(observer);
    }

    /** The RxJava 3 Observable behind this one. */
    public Observable<T> observable() {
        return o;
    }

    public <R> p_2<R> H(Function<? super T, ? extends R> mapper) {
        return new p_2<>(o.map(mapper));
    }

    public <R> p_2<R> k(Function<? super T, ? extends Iterable<? extends R>> mapper) {
        return new p_2<>(o.flatMapIterable(mapper));
    }

    public <R> p_2<R> y(Function<? super T, ? extends Iterable<? extends R>> mapper) {
        return k(mapper);
    }

    public <R> p_2<R> B(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return new p_2<>(o.concatMapSingle(mapper));
    }

    public <R> p_2<R> l(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
        return new p_2<>(o.flatMapSingle(mapper));
    }

    public <R> p_2<R> map(Function<? super T, ? extends R> mapper) {
        return H(mapper);
    }

    public p_2<T> filter(Predicate<? super T> predicate) {
        return new p_2<>(o.filter(predicate));
    }

    public w_2<List<T>> toList() {
        return P();
    }

    public <R> p_2<R> concatMapIterable(Function<? super T, ? extends Iterable<? extends R>> mapper) {
        return new p_2<>(o.concatMapIterable(mapper));
    }

    public <R> p_2<R> flatMapIterable(Function<? super T, ? extends Iterable<? extends R>> mapper) {
        return k(mapper);
    }

    public <K, V> w_2<Map<K, V>> R(Function<? super T, ? extends K> keySelector,
            Function<? super T, ? extends V> valueSelector, Supplier<? extends Map<K, V>> mapSupplier) {
        return new w_2<>(o.toMap(keySelector, valueSelector, mapSupplier));
    }

    public <K, V> w_2<Map<K, V>> toMap(Function<? super T, ? extends K> keySelector,
            Function<? super T, ? extends V> valueSelector, Supplier<? extends Map<K, V>> mapSupplier) {
        return R(keySelector, valueSelector, mapSupplier);
    }

    public w_2<List<T>> P() {
        return new w_2<>(o.toList());
    }

    @SuppressWarnings("unchecked")
    public <R> p_2<R> I(ObservableTransformer<? super T, ? extends R> transformer) {
        // The casts hand the transformer the underlying RxJava Observable rather than this p_2,
        // and the result is wrapped again.
        return new p_2<>((ObservableSource<R>) ((ObservableTransformer<T, R>) transformer).apply(o));
    }

    public c_2 L(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // RxJava's subscribe returns its Disposable directly; here it comes back wrapped as an
        // El.c_2.
        return c_2.of(o.subscribe(onNext, onError));
    }
}
