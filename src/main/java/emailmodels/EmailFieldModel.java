package emailmodels;

import android.text.InputType;

import formmodel.FormTextFieldViewModel;

/** Email addresses typed into a form, comma separated (the cc emails of a catalog request). */
public class EmailFieldModel extends FormTextFieldViewModel {
    public EmailFieldModel(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }
}
