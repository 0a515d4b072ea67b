package base;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;

/** The app's schedulers (AppSchedulers) under the names the ticket list applies them by. */
public final class SchedulerTransformers {
    private SchedulerTransformers() {
    }

    public static <T> SingleTransformer<T, T> single() {
        return AppSchedulers.singleSchedulers();
    }

    public static CompletableTransformer completable() {
        return AppSchedulers.completableSchedulers();
    }

    /**
     * The ticket list applies this to its page subject and asks for page 1 right after; subscribing
     * on a worker thread would let that request pass before the subscription is made, so only the
     * results move to the main thread.
     */
    public static <T> ObservableTransformer<T, T> observable() {
        return observable -> observable.observeOn(mvp.Schedulers.mainThread());
    }
}
