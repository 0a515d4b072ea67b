/*
 * Injector for a NestedDateFieldView, made by an argument-free nested Factory.
 */
package ui.factory;

import com.talnero.helpdesk.ui.common.form.fields.NestedDateFieldView;

public interface FieldInjector {

    void inject(NestedDateFieldView bottomSheetFragment);

    interface Factory {
        FieldInjector create();
    }
}
