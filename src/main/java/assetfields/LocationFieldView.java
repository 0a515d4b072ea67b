/*
 * Gives the parent drop-down field the same constructor inputs and adds no members of its own, so
 * all of its behaviour, including its options, comes from FormOptionDropDownFieldView.
 */
package assetfields;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.talnero.helpdesk.ui.common.form.fields.FormOptionDropDownFieldView;

import formmodel.FormFieldModel;

/** The asset form's location: a drop-down of the helpdesk's locations. */
public class LocationFieldView extends FormOptionDropDownFieldView {
    public LocationFieldView(Context context, FormFieldModel formFieldModel, String module, FragmentManager fragmentManager) {
        super(context, formFieldModel, module, fragmentManager);
    }
}
