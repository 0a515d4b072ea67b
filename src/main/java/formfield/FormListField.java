package formfield;

/** A form field that holds several values. */
public interface FormListField {
}
