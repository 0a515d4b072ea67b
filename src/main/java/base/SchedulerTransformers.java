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

    public static <T> ObservableTransformer<T, T> observable() {
        return AppSchedulers.observableSchedulers();
    }
}
