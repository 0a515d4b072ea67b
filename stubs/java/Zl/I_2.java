package Zl;

/**
 * Stand-in for kotlin.Unit under the shrunk name the code uses (Zl.I_2): I_2.a is Unit.INSTANCE,
 * so use cases written in Kotlin get the real Unit.
 */
public final class I_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private I_2() {
    }
}
