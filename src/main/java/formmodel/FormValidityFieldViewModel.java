package formmodel;

/** A validity period (warranty, lease) picked as years and months; the value is the total months. */
public class FormValidityFieldViewModel extends FormFieldModel {
    public FormValidityFieldViewModel(String id, String name, String label, String value, String type,
                                      boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
