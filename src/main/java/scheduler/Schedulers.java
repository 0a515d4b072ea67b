package scheduler;

import io.reactivex.rxjava3.core.Scheduler;

/** The threads the views run their background work on. */
public final class Schedulers {
    private Schedulers() {
    }

    public static Scheduler io() {
        return io.reactivex.rxjava3.schedulers.Schedulers.io();
    }
}
