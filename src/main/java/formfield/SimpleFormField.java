package formfield;

import formmodel.FormFieldModel;

/** A form field of one plain value. */
public class SimpleFormField extends FormFieldModel {
    public SimpleFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
