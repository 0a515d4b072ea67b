package formmodels;

import java.util.List;

import models.FormRequesterFieldModel;

/** The requester or requested-for field of the catalog item form: a person searched by name or email. */
public class RequesterFieldModel extends FormRequesterFieldModel {
    public RequesterFieldModel(String id, String name, String label, String type, boolean required, boolean editable,
                               List selectedObjects, boolean clearable) {
        super(id, name, label, type, required, editable, selectedObjects, clearable);
    }
}
