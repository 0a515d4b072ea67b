package models;

import java.util.List;

import formmodel.FormUserMultiAutoCompleteFieldViewModel;

/** The requester of a form: a person searched by name or email; clearable fields show a clear mark. */
public class FormRequesterFieldModel extends FormUserMultiAutoCompleteFieldViewModel {
    private final boolean clearable;

    public FormRequesterFieldModel(String id, String name, String label, String type, boolean required,
                                   boolean editable, List selectedObjects, boolean clearable) {
        super(id, name, label, type, required, editable, selectedObjects);
        this.clearable = clearable;
    }

    public boolean isClearable() {
        return clearable;
    }
}
