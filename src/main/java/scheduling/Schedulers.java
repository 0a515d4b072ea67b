package scheduling;

import io.reactivex.rxjava3.core.Scheduler;

/** The app's schedulers under the name these views import (see mvp.Schedulers). */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler mainThread() {
        return mvp.Schedulers.mainThread();
    }
}
