package fieldviews;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** The change form's configuration items: the ids of the assets the change touches, comma separated. */
public class ConfigItemFieldView extends FormTextFieldView {
    public ConfigItemFieldView(Context context, FormFieldModel formFieldModel, String module) {
        super(context, formFieldModel, module);
    }
}
