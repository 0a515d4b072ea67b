package core;

import base.AppSchedulers;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.SingleTransformer;

/** The app's schedulers (base.AppSchedulers) under the name the change tab presenters import. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static <T> SingleTransformer<T, T> singleSchedulers() {
        return AppSchedulers.singleSchedulers();
    }

    public static CompletableTransformer completableSchedulers() {
        return AppSchedulers.completableSchedulers();
    }
}
