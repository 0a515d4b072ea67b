/*
 * Injector for an EntityFieldView, made by an argument-free Factory.
 */
package ui.factory;

import maintenance.EntityFieldView;

public interface EntityInjector {

    void inject(EntityFieldView bottomSheetFragment);

    interface Factory {
        EntityInjector create();
    }
}
