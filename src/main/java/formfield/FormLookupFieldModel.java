package formfield;

import formmodel.FormTextFieldViewModel;

/** A field whose value is looked up by name on the helpdesk (a department, for one). */
public class FormLookupFieldModel extends FormTextFieldViewModel {
    public FormLookupFieldModel(String id, String name, String label, String value, String type,
                                boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
