/*
 * Injector for GenericService, created by an argument-free nested Factory.
 */
package ui.factory;

import service.GenericService;

public interface GenericInjector {

    void inject(GenericService service);

    interface Factory {
        GenericInjector create();
    }
}
