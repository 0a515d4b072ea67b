package reactive;

/**
 * Stand-in for RxJava's SingleSource under the name reactive.FormFieldModel that the change and
 * portal ticket interactors use; Bl.A_2 (and so every Bl.Single) is one.
 */
public interface FormFieldModel<T> extends io.reactivex.rxjava3.core.SingleSource<T> {
}
