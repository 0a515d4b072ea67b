package Xl;

import Bl.p_2;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Stand-in for RxJava's PublishSubject under the shrunk name the code uses (Xl.a_2):
 * V() creates one, d(x) is onNext. Hands on to RxJava 3.
 */
public class a_2<T> extends p_2<T> {
    private final PublishSubject<T> subject;

    private a_2(PublishSubject<T> subject) {
        super(subject);
        this.subject = subject;
    }

    public static <T> a_2<T> V() {
        return new a_2<>(PublishSubject.create());
    }

    public void d(T item) {
        subject.onNext(item);
    }
}
