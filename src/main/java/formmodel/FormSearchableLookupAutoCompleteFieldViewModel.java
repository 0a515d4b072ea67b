package formmodel;

import java.util.List;

/** A token field of lookup options searched on the server as the user types. */
public class FormSearchableLookupAutoCompleteFieldViewModel extends FormTokenFieldModel {
    public FormSearchableLookupAutoCompleteFieldViewModel(String id, String name, String label, String type,
                                                          boolean required, boolean editable, List selectedObjects) {
        super(id, name, label, type, required, editable, selectedObjects);
    }
}
