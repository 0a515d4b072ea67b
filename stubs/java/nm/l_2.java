package nm;

/** Stand-in for kotlin.jvm.functions.Function1 under the shrunk name the code uses (nm.l_2); it is that type. */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
