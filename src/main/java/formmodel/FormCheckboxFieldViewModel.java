package formmodel;

/** A yes/no field; the value is "true" or "false". */
public class FormCheckboxFieldViewModel extends FormFieldModel {
    public FormCheckboxFieldViewModel(String id, String name, String label, String value, String type,
                                      boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
