package Bl;

/**
 * Stand-in for RxJava's CompletableSource under the shrunk name the code uses (Bl.f_2); the same
 * thing as reactive.Completable2.
 */
public interface f_2 extends reactive.Completable2 {
}
