package base;

import io.reactivex.rxjava3.core.SingleTransformer;

/** The schedulers of a single result under the name the task form takes them by: work on io, result on the main thread. */
public final class RxSchedulerHelper {
    private RxSchedulerHelper() {
    }

    public static <T> SingleTransformer<T, T> applySchedulers() {
        return AppSchedulers.singleSchedulers();
    }
}
