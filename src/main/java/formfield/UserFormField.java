package formfield;

/** A form field that picks a user (the requester, or whom an item is requested for). */
public class UserFormField extends MultiValueFormField {
    public UserFormField(String id, String name, String label, String value, String type, boolean required, boolean editable) {
        super(id, name, label, value, type, required, editable);
    }
}
