package rx;

import Bl.Observable;
import Bl.p_2;

/**
 * Stand-in for RxJava's Flowable under the name rx.Flowable that the agent ticket presenter uses.
 * The code only maps and collects a list's items with it, and takes it from toObservable (z()),
 * so it is the same thing as Bl.p_2 (an Observable), which implements it; F is fromIterable.
 */
public interface Flowable<T> extends Observable<T> {

    static <T> p_2<T> F(Iterable<? extends T> items) {
        return new p_2<>(io.reactivex.rxjava3.core.Observable.fromIterable(items));
    }
}
