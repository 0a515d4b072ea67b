/*
 * Shared factory for LoginService: getInstance returns one lazily created ServiceProvider from its
 * holder class, while get() and provideInstance build a new LoginService on every call.
 */
package app.valritor.factory;

public final class ServiceProvider implements dagger.internal.Factory {

    private static abstract class InstanceHolder {
        static final ServiceProvider INSTANCE = new ServiceProvider();
    }

    public static ServiceProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static LoginService provideInstance() {
        return new LoginService();
    }

    @Override
    public LoginService get() {
        return provideInstance();
    }
}
