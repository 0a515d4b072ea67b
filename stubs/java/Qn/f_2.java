package Qn;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for kotlin.jvm.internal.Intrinsics under the shrunk name the code uses (Qn.f_2):
 * e is checkNotNullParameter, a is checkNotNullExpressionValue, or with a condition a check of an
 * argument (IllegalArgumentException with the message when false). Hands on to the Kotlin runtime.
 */
public final class f_2 {
    private f_2() {
    }

    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void a(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void a(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
