package formfield;

/** A form field of typed text. */
public class TextFormField extends SimpleFormField {
    public TextFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
