package customfieldview;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** The view of a time entry's time spent (a CustomFormFieldModel): a text field for hh:mm. */
public class CustomFormFieldView extends FormTextFieldView {
    public CustomFormFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module == null ? "time_entry" : module);
    }
}
