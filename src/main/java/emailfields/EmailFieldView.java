package emailfields;

import android.content.Context;

import com.talnero.helpdesk.ui.common.form.fields.FormTextFieldView;

import formmodel.FormFieldModel;
import talnero.libraries.common.business.data.model.Portal;

/** Email addresses typed into a form, comma separated, for the given portal's users. */
public class EmailFieldView extends FormTextFieldView {
    private final Portal portal;

    public EmailFieldView(Context context, FormFieldModel model, String module, Portal portal) {
        super(context, model, module);
        this.portal = portal;
    }
}
