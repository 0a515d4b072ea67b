/*
 * A Dagger factory whose get() builds a new Holder on each call. The factory itself is one shared
 * instance, created when the nested holder class is first used.
 */
package app.instance;

import dagger.internal.Factory;

public final class InstanceProvider implements Factory {
    public static InstanceProvider instance() {
        return InstanceHolder.getInstance();
    }

    public static Holder createHolder() {
        return new Holder();
    }

    /**
     * Nothing is cached, so separate callers never share a Holder.
     */
    @Override
    public Holder get() {
        return createHolder();
    }

    // Keeps the single shared factory instance.
    private static abstract class InstanceHolder {
        private static final InstanceProvider instance = new InstanceProvider();

        static InstanceProvider getInstance() {
            return instance;
        }
    }
}
