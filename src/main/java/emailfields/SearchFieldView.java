package emailfields;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;

/** A form field whose typed text is a search. */
public class SearchFieldView extends FormTextFieldView {
    public SearchFieldView(Context context, FormFieldModel model, String module) {
        super(context, model, module);
    }
}
