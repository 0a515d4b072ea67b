/*
 * Injector for a FormDateTimeFieldView, created by a nested Factory without arguments.
 */
package ui.factory;

import com.talnero.helpdesk.ui.common.form.fields.FormDateTimeFieldView;

public interface FormFieldInjector {

    void inject(FormDateTimeFieldView bottomSheetFragment);

    interface Factory {
        FormFieldInjector create();
    }
}
