package com.talnero.helpdesk.app.di;

import com.talnero.helpdesk.ui.common.form.fields.FormDateTimeFieldView;

import dagger.Subcomponent;
import ui.factory.FormFieldInjector;

/** The date and time field of the forms: the user's clock and time zone, and date formatting. */
@Subcomponent
public interface FormDateTimeFieldComponent extends FormFieldInjector {

    @Override
    void inject(FormDateTimeFieldView view);

    @Subcomponent.Factory
    interface Factory extends FormFieldInjector.Factory {
        @Override
        FormDateTimeFieldComponent create();
    }
}
