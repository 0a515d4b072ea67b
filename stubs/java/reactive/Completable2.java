package reactive;

/**
 * Stand-in for RxJava's CompletableSource under the name reactive.Completable2 that the change
 * interactor and the service catalog presenter use; Bl.f_2 is the same thing.
 */
public interface Completable2 extends io.reactivex.rxjava3.core.CompletableSource {
}
