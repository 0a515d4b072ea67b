package base;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;

/** The app's schedulers (AppSchedulers) under the names the catalog request presenter applies them by. */
public final class Schedulers {
    private Schedulers() {
    }

    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return AppSchedulers.singleSchedulers();
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return AppSchedulers.completableSchedulers();
    }

    public static <T> ObservableTransformer<T, T> applyObservableSchedulers() {
        return AppSchedulers.observableSchedulers();
    }
}
