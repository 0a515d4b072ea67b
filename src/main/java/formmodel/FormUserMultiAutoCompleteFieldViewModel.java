package formmodel;

import java.util.List;

/** A token field of people (agents or requesters), looked up as the user types. */
public class FormUserMultiAutoCompleteFieldViewModel extends FormTokenFieldModel {
    public FormUserMultiAutoCompleteFieldViewModel(String id, String name, String label, String type,
                                                   boolean required, boolean editable, List selectedObjects) {
        super(id, name, label, type, required, editable, selectedObjects);
    }
}
