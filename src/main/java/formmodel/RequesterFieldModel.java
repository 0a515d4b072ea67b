package formmodel;

import java.util.List;

/** The requester field under the form model package the change form names. */
public class RequesterFieldModel extends formmodels.RequesterFieldModel {
    public RequesterFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                               List selectedObjects, boolean clearable) {
        super(id, name, label, type, required, editable, selectedObjects, clearable);
    }
}
