package streams;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * A stream of ticks that the owner pushes with request: each request emits its value to the
 * current subscribers (a publish subject under the name the views use).
 */
public final class Paginator<T> extends Observable<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    private Paginator() {
    }

    public static <T> Paginator<T> create() {
        return new Paginator<>();
    }

    public void request(T value) {
        subject.onNext(value);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
