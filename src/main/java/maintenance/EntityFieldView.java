package maintenance;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormFieldView;

import formmodel.FormFieldModel;

/** A form field that picks a record of another module; EntityInjector injects it. */
public abstract class EntityFieldView extends FormFieldView {
    protected EntityFieldView(Context context, FormFieldModel model, String module) {
        super(context, model, module);
    }
}
