package formmodel;

/** An asset's validity (warranty, contract) as a number of months, picked as years and months. */
public class FormValidityFieldViewModel extends FormFieldModel {
    public FormValidityFieldViewModel(String id, String name, String label, String value, String type,
                                      boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
