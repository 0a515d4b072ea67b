package base;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/** Runs a presenter's call off the main thread and hands its result to the main thread. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static <T> UiThread<T> uiThread() {
        return new UiThread<>();
    }

    public static <T> UiThread<T> mainThread() {
        return new UiThread<>();
    }

    /** Works on a Single or on a Completable. */
    public static final class UiThread<T> implements SingleTransformer<T, T>, CompletableTransformer {
        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(mvp.Schedulers.mainThread());
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(mvp.Schedulers.mainThread());
        }
    }
}
