package Zl;

import kotlin.Pair;

/**
 * Stand-in for kotlin.Pair under the shrunk name the code uses (Zl.r_2): e() is getFirst,
 * f() is getSecond. Holds a real kotlin.Pair.
 */
public final class r_2<A, B> {
    private final Pair<A, B> pair;

    public r_2(A first, B second) {
        this(new Pair<>(first, second));
    }

    public r_2(Pair<A, B> pair) {
        this.pair = pair;
    }

    public A e() {
        return pair.getFirst();
    }

    public B f() {
        return pair.getSecond();
    }

    public Pair<A, B> toPair() {
        return pair;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof r_2 && pair.equals(((r_2<?, ?>) other).pair);
    }

    @Override
    public int hashCode() {
        return pair.hashCode();
    }

    @Override
    public String toString() {
        return pair.toString();
    }
}
