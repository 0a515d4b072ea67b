package disposable;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Stand-in for RxJava's CompositeDisposable under the name the code imports
 * (disposable.CompositeDisposable); c(d) is the shrunk name of add(d). Hands on to RxJava 3.
 */
public class CompositeDisposable implements Disposable {
    private final io.reactivex.rxjava3.disposables.CompositeDisposable all =
            new io.reactivex.rxjava3.disposables.CompositeDisposable();

    public boolean add(Disposable d) {
        return all.add(d);
    }

    public boolean c(Disposable d) {
        return add(d);
    }

    public void clear() {
        all.clear();
    }

    @Override
    public void dispose() {
        all.dispose();
    }

    @Override
    public boolean isDisposed() {
        return all.isDisposed();
    }
}
