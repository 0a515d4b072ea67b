package formfield;

import formmodel.FormFieldModel;

/** A form field that holds a file (the id of the file stored for it). */
public class AttachmentFormField extends FormFieldModel {
    public AttachmentFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
