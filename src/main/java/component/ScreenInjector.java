/*
 * Injection contract for screen.SplashScreen, built by its nested Factory.
 */
package component;

public interface ScreenInjector {

    void injectScreen(screen.SplashScreen splashScreen);

    interface Factory {

        ScreenInjector create();
    }

}
