package departmentfield;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** The asset form's department, a lookup field typed by name. */
public class DepartmentFieldView extends FormTextFieldView {
    public DepartmentFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
    }
}
