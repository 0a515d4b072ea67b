package Bl;

/** Stand-in for RxJava's SingleSource under the shrunk name the code uses (Bl.A_2). */
public interface A_2<T> extends reactive.FormFieldModel<T> {
}
