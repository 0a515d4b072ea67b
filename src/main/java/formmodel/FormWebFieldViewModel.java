package formmodel;

/** A field whose value is a web link, opened in the browser when tapped. */
public class FormWebFieldViewModel extends FormFieldModel {
    public FormWebFieldViewModel(String id, String name, String label, String value, String type,
                                 boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
