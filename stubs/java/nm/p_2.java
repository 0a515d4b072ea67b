package nm;

/** Stand-in for kotlin.jvm.functions.Function2 under the shrunk name the code uses (nm.p_2); it is that type. */
public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
