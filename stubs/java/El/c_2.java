package El;

import io.reactivex.rxjava3.disposables.Disposable;

/** Stand-in for RxJava's Disposable under the shrunk name the code uses (El.c_2); hands on to RxJava 3. */
public interface c_2 extends Disposable {

    static c_2 of(Disposable d) {
        if (d instanceof c_2) {
            return (c_2) d;
        }
        return new c_2() {
            @Override public void dispose() { d.dispose(); }
            @Override public boolean isDisposed() { return d.isDisposed(); }
        };
    }
}
