package formfield;

/** A form's department field: the department picked, by id. */
public interface FormDepartmentField {
    String getName();

    String getValue();

    boolean getFieldAttribute();
}
