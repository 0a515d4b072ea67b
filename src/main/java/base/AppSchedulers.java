package base;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;

/** Work on the io threads, results on the main thread, for each kind of stream (a page subject's pages come from its caller). */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return mvp.Schedulers.applySingleSchedulers();
    }

    public static CompletableTransformer completableSchedulers() {
        return mvp.Schedulers.applyCompletableSchedulers();
    }

    /**
     * The lists apply this to their page subjects and ask for the first page right after; subscribing on a worker
     * thread would let that request pass before the subscription is made, so only the results move to the main thread.
     */
    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return observable -> observable.observeOn(mvp.Schedulers.mainThread());
    }
}
