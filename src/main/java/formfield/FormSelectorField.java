package formfield;

/** A form field whose value is one option picked from a list. */
public interface FormSelectorField {
    String getName();

    String getValue();

    boolean getFieldAttribute();
}
