package formfield;

import java.util.List;

/** A form's requester picker: the people picked, the first one being the requester. */
public interface FormRequesterField {
    List getSelectedRequesters();

    boolean getFieldAttribute();
}
