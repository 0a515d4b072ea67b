package paging;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.subjects.PublishSubject;

/** The pages asked for, as a stream: each onNext emits the page number to the subscribers. */
public final class Paginator extends Observable<Integer> {
    private final PublishSubject<Integer> pages = PublishSubject.create();

    private Paginator() {
    }

    public static Paginator create() {
        return new Paginator();
    }

    public void onNext(int page) {
        pages.onNext(page);
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        pages.subscribe(observer);
    }
}
