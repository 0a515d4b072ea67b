package Bl;

import io.reactivex.rxjava3.core.CompletableEmitter;

/**
 * Stand-in for RxJava's CompletableEmitter under the shrunk name the code uses (Bl.c_2):
 * a() is onComplete. Hands on to RxJava 3's emitter.
 */
public interface c_2 extends CompletableEmitter {

    default void a() {
        onComplete();
    }

    /** The emitter that b_2.g hands to the code. */
    static c_2 of(CompletableEmitter e) {
        return new c_2() {
            @Override public void onComplete() { e.onComplete(); }
            @Override public void onError(Throwable t) { e.onError(t); }
            @Override public void setDisposable(io.reactivex.rxjava3.disposables.Disposable d) { e.setDisposable(d); }
            @Override public void setCancellable(io.reactivex.rxjava3.functions.Cancellable c) { e.setCancellable(c); }
            @Override public boolean isDisposed() { return e.isDisposed(); }
            @Override public boolean tryOnError(Throwable t) { return e.tryOnError(t); }
        };
    }
}
