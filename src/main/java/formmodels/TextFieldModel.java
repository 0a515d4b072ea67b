package formmodels;

import formmodel.FormTextFieldViewModel;

/** A text field of the catalog item form (a requested-for or requester typed as an email). */
public class TextFieldModel extends FormTextFieldViewModel {
    public TextFieldModel(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
