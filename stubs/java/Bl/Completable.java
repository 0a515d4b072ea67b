package Bl;

import El.c_2;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Supplier;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava's Completable under its readable name, as the interactors, the settings API
 * and the agent ticket presenter name it (Bl.Completable; rx.Completable and reactive.Completable
 * import it). It is the readable face of Bl.b_2, which implements every operator; the factories
 * here make b_2s.
 */
public interface Completable extends CompletableSource {

    static b_2 e() {
        return b_2.e();
    }

    static b_2 complete() {
        return b_2.e();
    }

    static b_2 l(Throwable error) {
        return b_2.l(error);
    }

    static b_2 error(Throwable error) {
        return b_2.l(error);
    }

    static b_2 m(Action action) {
        return b_2.m(action);
    }

    static b_2 fromAction(Action action) {
        return b_2.m(action);
    }

    static b_2 n(Callable<?> callable) {
        return b_2.n(callable);
    }

    static b_2 fromCallable(Callable<?> callable) {
        return b_2.n(callable);
    }

    static b_2 g(b_2.OnSubscribe source) {
        return b_2.g(source);
    }

    static b_2 h(Supplier<? extends CompletableSource> supplier) {
        return b_2.h(supplier);
    }

    b_2 b(CompletableSource next);

    b_2 andThen(CompletableSource next);

    <T> w_2<T> c(SingleSource<T> next);

    b_2 f(CompletableTransformer transformer);

    b_2 i(Action onComplete);

    b_2 j(Consumer<? super Throwable> onError);

    <T> w_2<T> x(Supplier<? extends T> completionValue);

    c_2 t(Action onComplete, Consumer<? super Throwable> onError);
}
