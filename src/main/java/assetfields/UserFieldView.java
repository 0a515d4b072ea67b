package assetfields;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** The asset form's user (who uses the asset), typed by name. */
public class UserFieldView extends FormTextFieldView {
    public UserFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
    }
}
