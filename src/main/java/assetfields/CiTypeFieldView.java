package assetfields;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.talnero.helpdesk.ui.common.form.fields.FormOptionDropDownFieldView;

import formmodel.FormFieldModel;

/** The asset form's asset type (CI type): a drop-down of the account's CI types. */
public class CiTypeFieldView extends FormOptionDropDownFieldView {
    public CiTypeFieldView(Context context, FormFieldModel formFieldModel, String module, FragmentManager fragmentManager) {
        super(context, formFieldModel, module, fragmentManager);
    }
}
