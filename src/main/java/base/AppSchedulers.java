package base;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;

/** Work on the io threads, results on the main thread, for each kind of stream. */
public final class AppSchedulers {
    private AppSchedulers() {
    }

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return mvp.Schedulers.applySingleSchedulers();
    }

    public static CompletableTransformer completableSchedulers() {
        return mvp.Schedulers.applyCompletableSchedulers();
    }

    public static <T> ObservableTransformer<T, T> observableSchedulers() {
        return observable -> observable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(mvp.Schedulers.mainThread());
    }
}
