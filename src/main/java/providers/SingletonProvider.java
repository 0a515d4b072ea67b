/*
 * Dagger factory for ProvidedService, which has no dependencies. create returns one shared factory
 * held in a nested holder class, while get and newInstance build a new ProvidedService on every
 * call.
 */
package providers;

import dagger.internal.Factory;

public final class SingletonProvider implements Factory {
  @Override
  public ProvidedService get() {
    return newInstance();
  }

  public static SingletonProvider create() {
    return InstanceHolder.getInstance();
  }

  public static ProvidedService newInstance() {
    return new ProvidedService();
  }

  /**
   * The JVM initialises INSTANCE on the first call to getInstance, under its class-initialisation
   * lock.
   */
  private abstract static class InstanceHolder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();

    static SingletonProvider getInstance() { return INSTANCE; }
  }

}
