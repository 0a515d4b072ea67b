package ne;

import dagger.internal.Preconditions;

/**
 * Stand-in for Dagger's dagger.internal.Preconditions under the shrunk name the code uses (ne.e):
 * c is checkNotNullFromProvides. Hands on to Dagger.
 */
public final class e {
    private e() {
    }

    public static <T> T c(T reference) {
        return Preconditions.checkNotNullFromProvides(reference);
    }
}
