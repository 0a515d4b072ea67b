package Yl;

/** Stand-in for javax.inject.Provider under the shrunk name the code uses (Yl.a_2); it is that type. */
public interface a_2<T> extends javax.inject.Provider<T> {
}
