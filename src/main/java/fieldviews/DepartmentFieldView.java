/*
 * A drop-down field view for the change form, built on the generic option drop-down and given the
 * host activity's fragment manager.
 */
package fieldviews;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.talnero.helpdesk.ui.common.form.fields.FormOptionDropDownFieldView;

import formmodel.FormFieldModel;

/** The change form's department: a drop-down of the account's departments. */
public class DepartmentFieldView extends FormOptionDropDownFieldView {
    public DepartmentFieldView(Context context, FormFieldModel formFieldModel, String module) {
        // The context must be a FragmentActivity, or this cast throws a ClassCastException.
        super(context, formFieldModel, module, ((FragmentActivity) context).getSupportFragmentManager());
    }
}
