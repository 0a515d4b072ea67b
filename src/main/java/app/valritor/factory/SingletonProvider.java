package app.valritor.factory;

public final class SingletonProvider implements dagger.internal.Factory {

    private static abstract class InstanceHolder {
        /**
         * Created on the first getInstance() call; JVM class initialization makes that creation
         * thread-safe.
         */
        static final SingletonProvider INSTANCE = new SingletonProvider();
    }

    public static SingletonProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ValritorConfig provideInstance() {
        return new ValritorConfig();
    }

    @Override
    public ValritorConfig get() {
        // Every call returns a new ValritorConfig; only this provider is shared.
        return provideInstance();
    }
}
