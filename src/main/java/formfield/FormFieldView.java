package formfield;

import java.util.Map;

/** A form field whose chosen value brings in further fields (a dynamic field): those fields by value. */
public interface FormFieldView {
    String getName();

    String getValue();

    boolean getFieldAttribute();

    Map getDependentFields();
}
