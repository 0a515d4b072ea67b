package mvp;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleTransformer;

/**
 * The presenters' threading: the work runs on the IO threads, the result comes back on the main
 * thread, where the views are.
 */
public final class Schedulers {
    private static final Scheduler MAIN_THREAD =
            io.reactivex.rxjava3.schedulers.Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private Schedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }

    public static <T> SingleTransformer<T, T> applySingleSchedulers() {
        return single -> single.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(MAIN_THREAD);
    }

    public static CompletableTransformer applyCompletableSchedulers() {
        return completable -> completable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(MAIN_THREAD);
    }
}
